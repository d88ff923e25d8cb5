/*
 * Glide resource holding a non-null byte array; it reports the array length as its size and does
 * nothing on recycle.
 */
package bytes;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.util.Preconditions;

public class ByteArrayResource implements Resource<byte[]> {
    private final byte[] bytes;

    public ByteArrayResource(byte[] bytes) {
        // A null array is rejected here with an exception.
        this.bytes = Preconditions.checkNotNull(bytes);
    }

    @Override
    public void recycle() {
    }

    @Override
    public Class<byte[]> getResourceClass() {
        return byte[].class;
    }

    @Override
    public byte[] get() {
        // Returns the held array itself, so callers share it.
        return this.bytes;
    }

    @Override
    public int getSize() {
        return this.bytes.length;
    }
}
