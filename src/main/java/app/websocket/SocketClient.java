/*
 * Wraps a java-websocket client whose binary frames are pushed into a bounded queue. Callers drain
 * that queue directly or through sendAndReceive after sending a request. connect must run first,
 * since send and sendAndReceive use the client it creates. close cancels the heartbeat timer, sets
 * closed and closes the socket. The socket's onClose and onError callbacks also call close, so any
 * drop or transport error ends the session.
 */
package app.websocket;

import java.net.URI;
import java.nio.ByteBuffer;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import logging.Logger;
import logging.LoggerFactory;

public class SocketClient {
    Logger logger = LoggerFactory.getLogger(SocketClient.class);

    /**
     * Shared 10-second limit for queue offers, the connection-lost check and the sendAndReceive
     * deadline; connect's own timeoutSeconds parameter hides it and only bounds the handshake
     * wait.
     */
    private static int timeoutSeconds = 10;
    
	/**
	 * Holds up to 1024 frames; it is filled on the socket's thread and drained by callers.
	 */
	private ArrayBlockingQueue<ByteBuffer> messageQueue = new ArrayBlockingQueue<>(1024);
    private WebSocketClient client;

    private String url;
    private boolean closed;
    
    private Timer heartbeatTimer;

    public void close(){
        try{
            this.cancelTimer();
            closed = true;
            client.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean connect(String url, int timeoutSeconds){
        if(url == null || url.isEmpty()){
            logger.error("Invalid websocket url");
            return false;
        }
        
        try {
            this.url = url;
            URI uri = URI.create(url);
            // Cleared before the new client exists, so a flag left by an earlier close does not
            // stop sendAndReceive.
            closed = false;
            client = new WebSocketClient(uri) {
                @Override
                public void onMessage(ByteBuffer bytes) {
                    try {
                    	if (bytes == null) {
                    		logger.warn("Received null data");
                    		return;
                    	}
                    	logger.debug("[websocket] {} to {} data size={}", client.getLocalSocketAddress().toString(), SocketClient.this.url, bytes.limit());
                    	// When the queue is full this waits up to 10 seconds on the socket thread,
                    	// then drops the frame. For example, with 1024 unread frames every new
                    	// frame stalls reading for 10 s and is lost.
                    	boolean success = messageQueue.offer(bytes, SocketClient.timeoutSeconds, TimeUnit.SECONDS);
                    	if (!success) {
                    		logger.warn("Queue is full, message dropped");
                    	}
                    } catch (InterruptedException e) {
                        logger.error("Failed to put data in queue", e);
                        // Restores the interrupt flag that the interrupted offer cleared.
                        Thread.currentThread().interrupt();
                    } catch (Exception e) {
                        logger.error("Error processing message", e);
                    }
                }

                // Text frames are ignored; only binary frames reach the queue.
                @Override
                public void onMessage(String bytes) { }

                @Override
                public void onClose(int code, String reason, boolean remote) {
                	try {
						if (client != null && client.getLocalSocketAddress() != null) {
							logger.debug("{} to {} is closed，code={} reason={} remote={}", client.getLocalSocketAddress().toString(), SocketClient.this.url, code, reason, remote);
						}
					} finally {
                   		// Placed in finally so the client is closed and the timer cancelled even
                   		// if logging throws.
                   		SocketClient.this.close();
                	}
                }

                @Override
                public void onError(Exception e) {
                    if (client.getLocalSocketAddress() != null) {
                    	logger.error(client.getLocalSocketAddress().toString(), SocketClient.this.url, e);
                    } else {
                    	logger.error("null", SocketClient.this.url, e);
                    }
                    SocketClient.this.close();
                }

                @Override
                public void onOpen(ServerHandshake serverHandshake) {
                    logger.debug("{} connect success", SocketClient.this.url);
                }
            };
            client.setConnectionLostTimeout(SocketClient.timeoutSeconds);
            // Returns false if the handshake does not finish within timeoutSeconds, without
            // closing the client.
            return client.connectBlocking(timeoutSeconds, TimeUnit.SECONDS);
        } catch (IllegalArgumentException e) {
            logger.error("Invalid URI: " + url, e);
            close();
        } catch (InterruptedException e) {
            logger.error("Connection interrupted: " + url, e);
            Thread.currentThread().interrupt();
            close();
        } catch (Exception e) {
            logger.error("Failed to connect: " + url, e);
            close();
        }
        return false;
    }

    public ArrayBlockingQueue<ByteBuffer> getMessageQueue() {
		return messageQueue;
	}

	public boolean isClosed() {
		return closed;
	}

	public void send(byte[] payloadBytes) {
        try {
            client.send(payloadBytes);
        } catch (Exception e) {
            e.printStackTrace();
            close();
        }
    }

    /**
     * The task first runs at once, then every period milliseconds, until close or cancelTimer
     * cancels the timer.
     */
    public void scheduleHeartbeat(TimerTask task,int period) {
        heartbeatTimer = new Timer();
        heartbeatTimer.schedule(task, 0, period);
    }

    public void cancelTimer(){
        if (heartbeatTimer != null) {
            heartbeatTimer.cancel();
            heartbeatTimer = null;
        }
    }

    /**
     * Returns whichever frame is at the head of the queue, so unread earlier frames come before
     * the reply to this request.
     */
    public ByteBuffer sendAndReceive(byte[] data) {  

        if (client == null) {
            return null;
        }
        
        try {
        	client.send(data);
			long startTime = System.currentTimeMillis();
			long timeoutMillis = timeoutSeconds * 1000L;
			// Polls in 100 ms slices so a close is seen quickly; with the 10 s limit that is at
			// most about 100 waits before null is returned.
			while (System.currentTimeMillis() - startTime < timeoutMillis) {       
				if (closed || client.isClosed()) {
					// After a close, one non-blocking poll still hands back any frame already
					// queued, or null.
					return messageQueue.poll();
				}
				
		        ByteBuffer result = messageQueue.poll(100, TimeUnit.MILLISECONDS);  
		        if (result != null) {  
		            return result;
		        }
			}
			return null;
        } catch (Exception e) {
            e.printStackTrace();
            close();
            return null;
        }
    }  
}
