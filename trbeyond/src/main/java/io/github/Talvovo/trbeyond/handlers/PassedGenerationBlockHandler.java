/*
 * Declares an empty handler class with no fields, methods or subscriptions.
 */
package io.github.Talvovo.trbeyond.handlers;

public class PassedGenerationBlockHandler {
}
