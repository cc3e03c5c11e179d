/*
 * Target class for remapping tests. The annotation on transmutatePoint names a static call, with
 * descriptor ()V, to someStaticMethodToInvoke on this same class. remapMeForANullCheck makes that
 * call once, after it dereferences arg and between two prints.
 */
package io.mimelia.transmutations.transmute

import groovy.transform.CompileStatic
import io.mimelia.transmutations.common.annotation.ClassReference
import io.mimelia.transmutations.common.annotation.MethodDescription
import io.mimelia.transmutations.transmute.annotation.AtMethodCall
import io.mimelia.transmutations.transmute.injection.points.MethodCallInsnType

@CompileStatic
class TestRemappingTargetClass {
    public static Runnable remappedRunnable

    @AtMethodCall(
        callType=MethodCallInsnType.STATIC,
        owner=@ClassReference(TestRemappingTargetClass),
        method=@MethodDescription(
            name="someStaticMethodToInvoke",
            descriptor="()V"))
    public static void transmutatePoint() {}

    public static void remapMeForANullCheck(Object arg) {
        println("Hello null safe world!")
        arg.toString()
        // This is the one call in the class that matches the annotated owner, name and descriptor.
        someStaticMethodToInvoke()
        println("I am here!")
    }

    public static void someStaticMethodToInvoke() {

    }
}
