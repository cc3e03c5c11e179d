/*
 * Where an injection goes relative to the instruction its point found: at it (NO), at the one
 * before it (BEFORE) or at the one after it (AFTER). DEFAULT is what an injection point gets when
 * no offset is given.
 */
package io.mimelia.transmutations.transmute.injection.contexts

enum InjectionOffset {
    NO, BEFORE, AFTER, DEFAULT
}
