/*
 * Injects transmutations into a target class. Each handler method is copied into the target class
 * with its container references renamed to the target, so the result does not need the container.
 * Before each instruction that an injection point gives (after skip, DependedAt parents and the
 * offset; DEFAULT means at the found instruction) a call to the copy is inserted: the target
 * method's own parameters first, then each marked parameter. The handler's Returning* annotation
 * then decides what its result does.
 */
package io.mimelia.transmutations.transmute.injection

import groovy.transform.CompileStatic
import io.mimelia.transmutations.common.reader.ClassReferenceReader
import io.mimelia.transmutations.common.reader.FieldDescriptionReader
import io.mimelia.transmutations.common.remapping.TransmutationRemapper
import io.mimelia.transmutations.transmute.annotation.*
import io.mimelia.transmutations.transmute.exception.InvalidTransmutationDescriptionException
import io.mimelia.transmutations.transmute.injection.contexts.InjectionOffset
import io.mimelia.transmutations.transmute.injection.missing.TransmutationMissingTargetHandler
import io.mimelia.transmutations.transmute.meta.TransmutationMethodInjectionPointMetadata
import io.mimelia.transmutations.transmute.meta.TransmutationMethodMetadata
import io.mimelia.transmutations.transmute.util.ConstantUtil
import io.mimelia.transmutations.transmute.util.InjectionInsnOffsetUtil
import io.mimelia.transmutations.transmute.util.TransmutationTransferOwnerClassNameRemapper
import org.objectweb.asm.Type
import org.objectweb.asm.commons.MethodRemapper
import org.objectweb.asm.commons.Remapper
import org.objectweb.asm.tree.*

import static org.objectweb.asm.Opcodes.*

@CompileStatic
class TransmutationInjector {

    // Keyed by Type sort. Sorts not listed (boolean, char, byte, short, int) get ICONST_0 from
    // defaultValueInsn, and void gets NOP so nothing is pushed.
    private static final Map<Integer, Integer> DEFAULT_VALUE_OPCODES = [(Type.VOID): NOP, (Type.LONG): LCONST_0,
            (Type.FLOAT): FCONST_0, (Type.DOUBLE): DCONST_0, (Type.ARRAY): ACONST_NULL, (Type.OBJECT): ACONST_NULL]

    static void injectTransmutations(List<TransmutationMethodMetadata> transmutations, ClassNode targetClass) {
        for (transmutation in transmutations) {
            // The target must match the stated name and descriptor exactly; only when none does is
            // the missing-target handler asked for a method to use instead.
            MethodNode targetMethod = targetClass.methods.find {
                it.name == transmutation.targetMethod.name && it.desc == transmutation.targetMethod.descriptor
            } ?: TransmutationMissingTargetHandler.handleMissingTargetAndTryToPass(transmutation, targetClass)
            // The copy is added once per transmutation, even when no place is found.
            MethodNode handler = copyHandler(transmutation, targetClass)
            // All places are found before the first insertion, which adds returns of its own
            List<AbstractInsnNode> places = transmutation.injectionPoints.collectMany { TransmutationMethodInjectionPointMetadata point ->
                InjectionOffset offset = point.injectionOffset == InjectionOffset.DEFAULT ? InjectionOffset.NO : point.injectionOffset
                // Each match is moved by its point's offset. collectMany keeps the points' order,
                // so places follow point order, and an instruction given by two points appears
                // twice and gets two calls.
                findInsns(targetMethod, point).collect { InjectionInsnOffsetUtil.applyInsnOffset(targetMethod, it, offset) }
            }
            for (place in places) {
                // insertBefore puts each call directly in front of its place, so two calls for one
                // place run in list order; handlerCall reads the place's opcode to tell returns
                // and throws apart.
                targetMethod.instructions.insertBefore(place, handlerCall(transmutation, targetClass, targetMethod, handler, place))
            }
        }
    }

    /** The matches of the point after the match of its parent, less the skipped ones */
    static List<AbstractInsnNode> findInsns(MethodNode method, TransmutationMethodInjectionPointMetadata point) {
        AbstractInsnNode start = method.instructions.first
        if (point.parent != null) {
            // Only the parent's first remaining match counts; the recursion walks the whole parent
            // chain, each parent applying its own skip.
            AbstractInsnNode parentMatch = findInsns(method, point.parent)[0]
            if (parentMatch == null) {
                return []
            }
            // The search starts at the parent's match moved by the parent's offset and includes
            // that start, so a point matching the same instruction as its parent finds it.
            start = InjectionInsnOffsetUtil.applyInsnOffset(method, parentMatch, point.parent.injectionOffset)
        }
        List<AbstractInsnNode> matches = []
        for (AbstractInsnNode insn = start; insn != null; insn = insn.next) {
            if (point.injectionPoint.matches(insn)) {
                matches << insn
            }
        }
        // With three matches and skip 1 the last two remain; a skip at or past the count leaves
        // none.
        return matches.drop(point.skip)
    }

    private static MethodNode copyHandler(TransmutationMethodMetadata transmutation, ClassNode targetClass) {
        MethodNode handler = transmutation.handlerMethod
        Remapper remapper = new TransmutationTransferOwnerClassNameRemapper(transmutation.handlerOwner, Type.getObjectType(targetClass.name))
        // The descriptor and signature are remapped too, so a type naming the owner class names
        // the target; name, access flags and exceptions are kept.
        MethodNode copy = new MethodNode(handler.access, handler.name, remapper.mapMethodDesc(handler.desc),
                remapper.mapSignature(handler.signature, false), handler.exceptions as String[])
        // accept replays the whole handler through MethodRemapper, so every owner, type and
        // descriptor in its body is renamed as well.
        handler.accept(new MethodRemapper(copy, remapper))
        // The inserted call is INVOKESTATIC on the target class, so it reaches this copy only when
        // the copied access flags make it static.
        targetClass.methods.add(copy)
        return copy
    }

    /** The handler call to insert before the place; the value that the place returns or throws is on the stack */
    private static InsnList handlerCall(TransmutationMethodMetadata transmutation, ClassNode targetClass, MethodNode method,
                                        MethodNode handler, AbstractInsnNode place) {
        InsnList insns = new InsnList()
        Type returnType = Type.getReturnType(method.desc)
        // IRETURN through RETURN are consecutive opcodes, so every return kind counts, void
        // included.
        boolean returned = place.opcode >= IRETURN && place.opcode <= RETURN
        boolean thrown = place.opcode == ATHROW
        // The returned or thrown value is kept in a new local for the marked parameters
        Type valueType = thrown ? Type.getType(Throwable) : returnType
        // maxLocals is the first free slot; raising it reserves the slot, so each call gets its
        // own. Example: maxLocals 3 and a long return give slot 3, and maxLocals becomes 5.
        int valueSlot = method.maxLocals
        if (thrown || (returned && returnType != Type.VOID_TYPE)) {
            method.maxLocals += valueType.size
            // The copy is stored while the original stays on the stack for the return or throw
            // that follows; long and double need DUP2.
            insns.add(new InsnNode(valueType.size == 2 ? DUP2 : DUP))
            insns.add(new VarInsnNode(valueType.getOpcode(ISTORE), valueSlot))
        }
        boolean isStatic = (method.access & ACC_STATIC) != 0
        Type[] targetParameters = Type.getArgumentTypes(method.desc)
        Type[] handlerParameters = Type.getArgumentTypes(handler.desc)
        int parameterSlot = isStatic ? 0 : 1
        // Unmarked parameters take the target parameter at the same index while parameterSlot
        // advances only for them, so they line up only before every marked one. Example: a static
        // target (int, long) gives ILOAD 0, then LLOAD 1.
        handlerParameters.eachWithIndex { Type parameter, int i ->
            AnnotationNode marker = transmutation.parameterMarkers[i]
            Type pushed = parameter
            switch (marker?.desc) {
                case null:
                    pushed = targetParameters[i]
                    insns.add(new VarInsnNode(pushed.getOpcode(ILOAD), parameterSlot))
                    parameterSlot += pushed.size
                    break
                case Type.getDescriptor(Self):
                    pushed = Type.getObjectType(targetClass.name)
                    // A static target method has no this, so null is passed.
                    insns.add(isStatic ? new InsnNode(ACONST_NULL) : new VarInsnNode(ALOAD, 0))
                    break
                case Type.getDescriptor(ReturnedValue):
                    // Only a non-void return carries a value; elsewhere, a throw included, the
                    // default of the parameter's own type is pushed and needs no conversion.
                    if (returned && returnType != Type.VOID_TYPE) {
                        pushed = returnType
                        insns.add(new VarInsnNode(returnType.getOpcode(ILOAD), valueSlot))
                    } else {
                        insns.add(defaultValueInsn(parameter))
                    }
                    break
                case Type.getDescriptor(IsReturned):
                    insns.add(new InsnNode(returned ? ICONST_1 : ICONST_0))
                    break
                case Type.getDescriptor(IsThrown):
                    insns.add(new InsnNode(thrown ? ICONST_1 : ICONST_0))
                    break
                case Type.getDescriptor(ThrownException):
                    // At a throw the stored Throwable is loaded and later cast to the parameter
                    // type; elsewhere null is passed.
                    pushed = thrown ? valueType : parameter
                    insns.add(thrown ? new VarInsnNode(ALOAD, valueSlot) : new InsnNode(ACONST_NULL))
                    break
                case Type.getDescriptor(LocalVariableValue):
                    // The load opcode follows the declared type, e.g. a long gives LLOAD, and
                    // index is used as the slot unchanged.
                    pushed = ClassReferenceReader.getTypeFromClassRefAnnotation(marker.getValueByName('type', AnnotationNode))
                    insns.add(new VarInsnNode(pushed.getOpcode(ILOAD), marker.getValueByName('index', Integer)))
                    break
                case Type.getDescriptor(FieldValue):
                    pushed = pushField(insns, targetClass, marker.getValueByName('value', AnnotationNode))
                    break
            }
            // Fits the pushed value to the parameter, e.g. an int return value passed to an Object
            // parameter is boxed with Integer.valueOf.
            convert(insns, pushed, parameter)
        }
        // The interface flag must be true when the target class is an interface, as the JVM
        // requires for such calls.
        insns.add(new MethodInsnNode(INVOKESTATIC, targetClass.name, handler.name, handler.desc, (targetClass.access & ACC_INTERFACE) != 0))
        addReturnBehaviour(insns, transmutation.returnBehaviour, Type.getReturnType(handler.desc), returnType)
        return insns
    }

    private static Type pushField(InsnList insns, ClassNode targetClass, AnnotationNode fieldDescription) {
        List description = FieldDescriptionReader.findFieldDescriptionFromAnnotation(fieldDescription)
        // Names go through TransmutationRemapper with the target class as owner, so the lookup
        // uses mapped names.
        List mapped = TransmutationRemapper.mapField(Type.getObjectType(targetClass.name), (String) description[0], (Type) description[1])
        String name = mapped[0]
        Type type = (Type) mapped[1]
        // Only fields declared in the target class itself are searched.
        FieldNode field = targetClass.fields.find { it.name == name && it.desc == type.descriptor }
        if (field == null) {
            throw new InvalidTransmutationDescriptionException("There is no field $name $type.descriptor in $targetClass.name!")
        }
        boolean isStatic = (field.access & ACC_STATIC) != 0
        if (!isStatic) {
            insns.add(new VarInsnNode(ALOAD, 0))
        }
        insns.add(new FieldInsnNode(isStatic ? GETSTATIC : GETFIELD, targetClass.name, name, type.descriptor))
        return type
    }

    private static void addReturnBehaviour(InsnList insns, AnnotationNode returnBehaviour, Type handlerReturnType, Type returnType) {
        LabelNode skip = new LabelNode()
        switch (returnBehaviour?.desc) {
            case Type.getDescriptor(ReturningValueIfNotNull):
                // IFNULL consumes one copy; a non-null result is converted and returned, while the
                // null path pops the leftover. Example: Integer into an int method gives CHECKCAST
                // Integer, intValue, IRETURN.
                insns.add(new InsnNode(DUP))
                insns.add(new JumpInsnNode(IFNULL, skip))
                convert(insns, handlerReturnType, returnType)
                insns.add(new InsnNode(returnType.getOpcode(IRETURN)))
                insns.add(skip)
                insns.add(new InsnNode(POP))
                break
            case Type.getDescriptor(ReturningVoidIfTrue):
                // A Boolean result is unboxed, a primitive one left as it is; IFEQ consumes it and
                // skips the RETURN when it is zero.
                convert(insns, handlerReturnType, Type.BOOLEAN_TYPE)
                insns.add(new JumpInsnNode(IFEQ, skip))
                insns.add(new InsnNode(RETURN))
                insns.add(skip)
                break
            case Type.getDescriptor(ReturningConstantIfTrue):
                convert(insns, handlerReturnType, Type.BOOLEAN_TYPE)
                insns.add(new JumpInsnNode(IFEQ, skip))
                // The annotation's constant is pushed, converted to the method's return type and
                // returned only on a true result.
                Object constant = ConstantUtil.getConstantFromAnnotation(returnBehaviour.getValueByName('value', AnnotationNode))
                convert(insns, pushConstant(insns, constant), returnType)
                insns.add(new InsnNode(returnType.getOpcode(IRETURN)))
                insns.add(skip)
                break
            default:
                // Without a known behaviour the result is dropped: nothing for void, POP2 for long
                // or double, POP otherwise.
                if (handlerReturnType.size > 0) {
                    insns.add(new InsnNode(handlerReturnType.size == 2 ? POP2 : POP))
                }
        }
    }

    private static Type pushConstant(InsnList insns, Object constant) {
        if (constant instanceof String) {
            insns.add(new LdcInsnNode(constant))
            return Type.getType(String)
        }
        Object value = constant
        if (constant instanceof Boolean) {
            // LDC takes no boolean, char, short or byte constants, so these become int values,
            // e.g. true gives 1.
            value = constant ? 1 : 0
        } else if (constant instanceof Character) {
            value = (int) ((Character) constant).charValue()
        } else if (constant instanceof Short || constant instanceof Byte) {
            value = ((Number) constant).intValue()
        }
        insns.add(new LdcInsnNode(value))
        // Each boxed type names its primitive in TYPE
        return Type.getType((Class) constant.class.getField('TYPE').get(null))
    }

    /** Boxes, unboxes or casts the value on the stack from one type to the other */
    private static void convert(InsnList insns, Type from, Type to) {
        // Sorts below ARRAY are void and the primitives, so void counts as primitive here.
        boolean fromPrimitive = from.sort < Type.ARRAY
        boolean toPrimitive = to.sort < Type.ARRAY
        // Between two primitives no instruction is emitted; the value is left as it is.
        if (from == to || to == Type.VOID_TYPE || (fromPrimitive && toPrimitive)) {
            return
        }
        if (fromPrimitive) {
            Type box = boxType(from)
            // e.g. int is boxed with Integer.valueOf(I)Ljava/lang/Integer; and then handled as
            // Integer.
            insns.add(new MethodInsnNode(INVOKESTATIC, box.internalName, 'valueOf', Type.getMethodDescriptor(box, from), false))
            from = box
        }
        if (toPrimitive) {
            Type box = boxType(to)
            insns.add(new TypeInsnNode(CHECKCAST, box.internalName))
            // The cast comes first as the value may be typed Object; a primitive's className gives
            // the method, e.g. booleanValue()Z.
            insns.add(new MethodInsnNode(INVOKEVIRTUAL, box.internalName, to.className + 'Value', Type.getMethodDescriptor(to), false))
        } else if (from != to && to != Type.getType(Object)) {
            insns.add(new TypeInsnNode(CHECKCAST, to.internalName))
        }
    }

    private static Type boxType(Type primitive) {
        // The list follows sorts BOOLEAN 1 to DOUBLE 8; LONG, sort 7, gives index 6, Long.
        return Type.getType([Boolean, Character, Byte, Short, Integer, Float, Long, Double][primitive.sort - Type.BOOLEAN])
    }

    /** Pushes the default value of the type: null, zero or false, and nothing for void */
    static AbstractInsnNode defaultValueInsn(Type type) {
        // CreateNewMissingTargetStrategyLogic builds its bodies with this, so a void method gets
        // NOP then RETURN.
        return new InsnNode(DEFAULT_VALUE_OPCODES.getOrDefault(type.sort, ICONST_0))
    }
}
