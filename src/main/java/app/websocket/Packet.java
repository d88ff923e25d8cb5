package app.websocket;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Wire layout, all little-endian: 2-byte type, 2-byte flags, 4-byte payload length, then the
 * payload. For example, a 3-byte payload gives an 11-byte frame.
 */
public class Packet {
    private short type;
    private short flags;
    
    private byte[] payload;
    
    public Packet(short type, short flags, byte[] payload) {
    	this.type = type;
    	this.flags = flags;
    	// A null payload becomes an empty array, so this constructor never stores null.
    	if (payload != null) {
    		this.payload = payload;
    	} else {
    		this.payload = new byte[0];
    	}
    }

    /**
     * Parses a buffer into a Packet object
     * 
     * @param data The binary data to parse
     * @return A new Packet object, or null if the data is null or too short
     */
    public static Packet parse(ByteBuffer data) {
    	if (data == null) {
    		return null;
    	}
        if (data.limit() < 8) {  // 2 + 2 + 4 = 8 bytes minimum
            return null;
        }

        // Use LITTLE_ENDIAN byte order
        data.order(ByteOrder.LITTLE_ENDIAN);
        
        // Read header fields
        short type = data.getShort();
        short flags = data.getShort();
        // These reads advance the buffer's position, and the caller's buffer is left set to
        // little-endian order.
        int length = data.getInt();
        
        // Read payload
        byte[] payload;
        // A zero or negative length gives an empty payload. A length past the remaining bytes
        // throws instead of returning null. Any bytes after the payload are ignored.
        if (length > 0) {
        	if (length > data.remaining()) {
        		throw new BufferUnderflowException();
        	}
        	payload = new byte[length];
        	data.get(payload);
        } else {
        	payload = new byte[0];
        }
        
        return new Packet(type, flags, payload);        
    }

	public byte[] getPayload() {
		return payload;
	}
	
	/**
	 * Converts the packet to a byte array using LITTLE_ENDIAN byte order
	 * 
	 * @return A byte array representation of the packet
	 */
	public byte[] toBytes() {
		// Calculate the total size of the packet (8 bytes header + payload length)
		ByteBuffer buffer = ByteBuffer.allocate(8 + payload.length);
		
		// Use LITTLE_ENDIAN byte order
		buffer.order(ByteOrder.LITTLE_ENDIAN);
		
		// Write header fields
		buffer.putShort(type);
		buffer.putShort(flags);
		if (payload == null) {
			buffer.putInt(0);
		} else {
			// Writes exactly payload.length, which is the count parse reads back.
			buffer.putInt(payload.length);
			if (payload.length > 0) {
				buffer.put(payload);
			}
		}
		
		return buffer.array();
	}

	public short getFlags() {
		return flags;
	}

	public short getType() {
		return type;
	}
}
