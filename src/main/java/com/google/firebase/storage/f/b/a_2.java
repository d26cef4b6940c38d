/*
 * Declares an empty public class with no fields or methods.
 */
package com.google.firebase.storage.f.b;

public class a_2
{
}
