/*
 * What happens when a transmutation's target method is missing: FAIL, the default, stops with an
 * error; CREATE_NEW adds the method to the target class.
 */
package io.mimelia.transmutations.transmute.meta

enum MissingTargetStrategy {
    FAIL, CREATE_NEW
}
