package io.rong.imlib.model;

/**
 * Stand-in for RongCloud's message content: a type registered with a MessageTag travels as the
 * bytes of {@link #encode()} and is rebuilt on the receiving side through its (byte[]) constructor.
 */
public abstract class MessageContent {
    public abstract byte[] encode();
}
