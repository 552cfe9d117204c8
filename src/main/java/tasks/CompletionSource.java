/*
 * Empty final class; its instances differ only by identity.
 */
package tasks;

public final class CompletionSource {
}
