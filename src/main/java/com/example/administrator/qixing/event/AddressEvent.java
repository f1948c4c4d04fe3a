/*
 * Carries no fields and signals only by its type, so receivers match on the class alone.
 */
package com.example.administrator.qixing.event;

public class AddressEvent {
}
