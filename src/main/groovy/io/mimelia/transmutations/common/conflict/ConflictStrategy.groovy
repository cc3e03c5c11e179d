/*
 * What happens when a static view member conflicts with another one: FAIL, the default, stops with
 * an error; REPLACE lets this member win.
 */
package io.mimelia.transmutations.common.conflict

enum ConflictStrategy {
    FAIL, REPLACE
}
