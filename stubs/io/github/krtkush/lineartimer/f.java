// Stand-in for the linear timer library's timer states (not served).
package io.github.krtkush.lineartimer;

public enum f {
    INITIALIZED,
    ACTIVE,
    PAUSED,
    FINISHED
}
