/*
 * Lets Glide reread a ByteBuffer by moving its position back to 0 before each hand-off. The nested
 * Factory creates one rewinder per buffer, and cleanup has nothing to release.
 */
package bytes;

import com.bumptech.glide.load.data.DataRewinder;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class ByteBufferRewinder implements DataRewinder<ByteBuffer> {
    private final ByteBuffer buffer;

    public ByteBufferRewinder(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    public static class Factory implements DataRewinder.Factory<ByteBuffer> {
        public DataRewinder<ByteBuffer> createRewinder(ByteBuffer byteBuffer) {
            return new ByteBufferRewinder(byteBuffer);
        }

        @Override
        public Class<ByteBuffer> getDataClass() {
            return ByteBuffer.class;
        }

        @Override
        public DataRewinder<ByteBuffer> build(ByteBuffer byteBuffer) {
            return createRewinder(byteBuffer);
        }
    }

    @Override
    public void cleanup() {
    }

    /**
     * Only the position is reset; the limit and contents stay as they are, and the same buffer
     * object is returned. The Buffer cast binds the call to Buffer.position, which ByteBuffer
     * overrides with a different return type in newer Java versions.
     */
    @Override
    public ByteBuffer rewindAndGet() {
        ((Buffer) this.buffer).position(0);
        return this.buffer;
    }
}
