/*
 * Wraps either a byte array or a File as a Glide Resource, and kind records which constructor was
 * used. The size is the array length for bytes and a fixed 1 for a file. The resource class is
 * byte[] or the file's runtime class, and recycle does nothing.
 */
package data;

import java.io.File;

import com.bumptech.glide.util.Preconditions;
import com.bumptech.glide.load.engine.Resource;

public final class ByteOrFileResource implements Resource {

    // 0: byte[] 数据, 1: 文件
    public final int kind;

    public final Object data;

    public ByteOrFileResource(byte[] data) {
        this.kind = 0;
        // A null argument throws before any field holds data.
        Preconditions.checkNotNull(data);
        this.data = data;
    }

    public ByteOrFileResource(File file) {
        this.kind = 1;
        Preconditions.checkNotNull(file);
        this.data = file;
    }

    @Override
    public final void recycle() {
    }

    @Override
    public final int getSize() {
        switch (this.kind) {
            case 0:
                // An empty array reports size 0.
                return ((byte[]) this.data).length;
            default:
                return 1;
        }
    }

    @Override
    public final Class getResourceClass() {
        switch (this.kind) {
            case 0:
                return byte[].class;
            default:
                return this.data.getClass();
        }
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                return (byte[]) this.data;
            default:
                return this.data;
        }
    }
}
