package app.listeners;

/**
 * Declares no fields or methods; only the implicit no-argument constructor exists.
 */
public final class PlaceholderHolder {}
