/*
 * Holds a process-wide FIFO of received push messages with their intents, backed by a thread-safe
 * ConcurrentLinkedDeque. Callers add items through enqueue, and read or drain them through the
 * same queue object that getQueue returns.
 */
package com.beltera.mcs.push;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedDeque;

public class PushMessageQueue {
  private static PushMessageQueue instance;
  private Queue<PushMessageContainer> queue = new ConcurrentLinkedDeque<>();

  private PushMessageQueue() {}

  public static PushMessageQueue getInstance() {
    if(instance == null) {
      instance = new PushMessageQueue();
    }
    return instance;
  }

  public void enqueue(PushMessageContainer pushMessage) {
    try{
      queue.add(pushMessage);
    } catch (QueuedPushMessagesHelper$NullPointerException ignored) {
    }
}

  public Queue<PushMessageContainer> getQueue() {
    return queue;
  }
}
