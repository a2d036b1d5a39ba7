/*
 * Declares a class that has no fields or methods.
 */
package com.symeria.activity.card;

public class ActivityCardSelect {
}
