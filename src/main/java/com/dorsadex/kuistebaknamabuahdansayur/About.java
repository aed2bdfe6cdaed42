/*
 * An activity type that declares nothing of its own and inherits all behaviour from Basic.
 */
package com.dorsadex.kuistebaknamabuahdansayur;

public class About extends Basic {
}
