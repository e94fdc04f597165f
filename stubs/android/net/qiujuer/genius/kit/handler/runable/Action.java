package net.qiujuer.genius.kit.handler.runable;

/**
 * Stand-in for Genius kit-handler's Action: a piece of work handed to Run.
 */
public interface Action {
    void call();
}
