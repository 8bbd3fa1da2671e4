package app.fileloader;

import data.b_2;

import java.io.File;

import u3.h_2;
import u3.j_2;

import w3.v_2;

 public final class FileModelLoader implements j_2 {

   @Override public final boolean b(Object model, h_2 options) {
     return true;
   }

   /**
    * Casts without a check, so a model that is not a File throws ClassCastException. width, height
    * and options are unused.
    */
   @Override public final v_2 a(
       Object model, int width, int height, h_2 options) {
     return new b_2((File) model);
   }

 }
