/*
 * Handles one binary message and answers through the given reply.
 */
package messaging;

import dart.BinaryReply;

import java.nio.ByteBuffer;

public interface BinaryMessageHandler {
   void onMessage(ByteBuffer message, BinaryReply reply) throws InterruptedException;
}
