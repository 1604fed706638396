package com.mikepenz.materialdrawer.e;

/**
 * Adds nothing to its parent; being final and package-private, it can't be extended or used
 * outside this package.
 */
final class c extends a_2 {
}
