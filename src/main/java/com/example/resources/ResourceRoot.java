package com.example.resources;

/** Resource root class. */
public final class ResourceRoot {
}
