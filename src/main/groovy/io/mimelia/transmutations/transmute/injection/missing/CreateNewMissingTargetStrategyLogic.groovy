/*
 * CREATE_NEW: adds the described method to the target class, with a body that returns the default
 * value of its return type, so that the transmutation can be injected into it.
 */
package io.mimelia.transmutations.transmute.injection.missing

import com.google.auto.service.AutoService
import groovy.transform.CompileStatic
import io.mimelia.transmutations.transmute.injection.TransmutationInjector
import io.mimelia.transmutations.transmute.meta.MissingTargetStrategy
import org.objectweb.asm.Opcodes
import org.objectweb.asm.Type
import org.objectweb.asm.commons.Method
import org.objectweb.asm.tree.InsnNode
import org.objectweb.asm.tree.MethodNode

@CompileStatic
@AutoService(IMissingTargetStrategyLogic)
class CreateNewMissingTargetStrategyLogic implements IMissingTargetStrategyLogic {

    @Override
    MissingTargetStrategy getEnumValue() {
        return MissingTargetStrategy.CREATE_NEW
    }

    @Override
    void handleMissingTarget(MissingTargetHandleContext context) {
        Method method = context.transmutationMethodMeta.targetMethod
        MethodNode newMethod = new MethodNode(Opcodes.ACC_PUBLIC, method.name, method.descriptor, null, null)
        newMethod.instructions.add(TransmutationInjector.defaultValueInsn(method.returnType))
        newMethod.instructions.add(new InsnNode(method.returnType.getOpcode(Opcodes.IRETURN)))
        context.targetClass.methods.add(newMethod)
        context.newTargetMethod = newMethod
    }
}
