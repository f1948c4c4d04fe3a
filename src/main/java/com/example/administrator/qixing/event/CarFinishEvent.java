/*
 * Has no fields; receivers tell it apart only by its class, not by any data.
 */
package com.example.administrator.qixing.event;

public class CarFinishEvent {
}
