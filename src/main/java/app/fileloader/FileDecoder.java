/*
 * Wraps the model, cast to File, in a ByteOrFileResource for Glide. handles() accepts every model,
 * so a non-File model fails with ClassCastException in decode().
 */
package app.fileloader;

import data.ByteOrFileResource;

import java.io.File;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;

import com.bumptech.glide.load.engine.Resource;

 public final class FileDecoder implements ResourceDecoder {

   @Override public final boolean handles(Object model, Options options) {
     return true;
   }

   @Override public final Resource decode(
       Object model, int width, int height, Options options) {
     return new ByteOrFileResource((File) model);
   }

 }
