/*
 * A final holder with no members; the private constructor blocks instantiation.
 */
package com.belnovio.domain;

public final class DomainResources {
    private DomainResources() {
        // No-op
    }
}
