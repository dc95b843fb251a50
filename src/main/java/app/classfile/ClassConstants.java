/*
 * Holds the numeric constants the class-file code compares against or writes: the visitor API
 * levels, class-file versions, access and source flags, newarray element types, method-handle
 * kinds, stack-map frame and verification kinds, and JVM opcodes. Changing a value changes the
 * bytes written or the API levels that DelegatingVisitor accepts.
 */
package app.classfile;

public interface ClassConstants {
    /* api versions */
    int API_4 = 262144;
    /**
     * API levels put the version number in the high 16 bits, e.g. API_4 = 4 << 16 = 262144 and
     * API_5 = 5 << 16 = 327680.
     */
    int API_5 = 327680;
    int API_6 = 393216;
    int API_7 = 458752;
    int API_8 = 524288;
    int API_9 = 589824;
    /**
     * Unlike the others, this level is an Android animation resource id; DelegatingVisitor accepts
     * it but then calls ApiChecks.checkExperimental.
     */
    @Deprecated
    int API_10_EXPERIMENTAL = android.R.anim.fade_in;

    /* source flags */
    int SOURCE_DEPRECATED = 256;
    int SOURCE_MASK = 256;

    /* class file versions */
    int V1_1 = 196653;
    /**
     * V1_1 packs minor version 3 into the high 16 bits and major version 45 into the low ones: 3
     * << 16 | 45 = 196653; the later values are bare major versions with minor version 0.
     */
    int V1_2 = 46;
    int V1_3 = 47;
    int V1_4 = 48;
    int V1_5 = 49;
    int V1_6 = 50;
    int V1_7 = 51;
    int V1_8 = 52;
    int V9 = 53;
    int V10 = 54;
    int V11 = 55;
    int V12 = 56;
    int V13 = 57;
    int V14 = 58;
    int V15 = 59;
    int V16 = 60;
    int V17 = 61;
    int V18 = 62;
    /**
     * V_PREVIEW is 0xFFFF0000, a minor version of 65535 in the high half; OR-ing it with a major
     * version such as V17 gives a preview class-file version.
     */
    int V_PREVIEW = -65536;

    /* access */
    int ACC_PUBLIC = 1;
    int ACC_PRIVATE = 2;
    int ACC_PROTECTED = 4;
    int ACC_STATIC = 8;
    int ACC_FINAL = 16;
    /**
     * Some bits stand for several flags. 32 is ACC_SUPER on a class, ACC_SYNCHRONIZED on a method,
     * and ACC_OPEN or ACC_TRANSITIVE in module data, so what the flags belong to decides the
     * meaning. The values 64, 128 and 32768 below are shared in the same way.
     */
    int ACC_SUPER = 32;
    int ACC_SYNCHRONIZED = 32;
    int ACC_OPEN = 32;
    int ACC_TRANSITIVE = 32;
    int ACC_VOLATILE = 64;
    int ACC_BRIDGE = 64;
    int ACC_STATIC_PHASE = 64;
    int ACC_VARARGS = 128;
    int ACC_TRANSIENT = 128;
    int ACC_NATIVE = 256;
    int ACC_INTERFACE = 512;
    int ACC_ABSTRACT = 1024;
    int ACC_STRICT = 2048;
    int ACC_SYNTHETIC = 4096;
    int ACC_ANNOTATION = 8192;
    int ACC_ENUM = 16384;
    int ACC_MANDATED = 32768;
    int ACC_MODULE = 32768;
    /**
     * ACC_RECORD (1 << 16) and ACC_DEPRECATED (1 << 17) lie beyond the 16 bits of a class-file
     * access_flags field.
     */
    int ACC_RECORD = 65536;
    int ACC_DEPRECATED = 131072;

    /* array types */
    int T_BOOLEAN = 4;
    /**
     * These are the atype operands of the newarray instruction, from 4 for boolean to 11 for long.
     */
    int T_CHAR = 5;
    int T_FLOAT = 6;
    int T_DOUBLE = 7;
    int T_BYTE = 8;
    int T_SHORT = 9;
    int T_INT = 10;
    int T_LONG = 11;

    /* method handle kinds */
    int H_GETFIELD = 1;
    /**
     * Method-handle kinds follow the constant-pool reference_kind numbering, 1 to 9.
     */
    int H_GETSTATIC = 2;
    int H_PUTFIELD = 3;
    int H_PUTSTATIC = 4;
    int H_INVOKEVIRTUAL = 5;
    int H_INVOKESTATIC = 6;
    int H_INVOKESPECIAL = 7;
    int H_NEWINVOKESPECIAL = 8;
    int H_INVOKEINTERFACE = 9;

    /* stack map frame types */
    int F_NEW = -1;
    /**
     * F_NEW is negative, so it never collides with the compressed frame kinds 0 to 4.
     */
    int F_FULL = 0;
    int F_APPEND = 1;
    int F_CHOP = 2;
    int F_SAME = 3;
    int F_SAME1 = 4;

    /* verification types */
    Integer TOP = 0;
    /**
     * Verification kinds are boxed Integer objects numbered 0 to 6, in the order of the
     * StackMapTable verification tags.
     */
    Integer INTEGER = 1;
    Integer FLOAT = 2;
    Integer DOUBLE = 3;
    Integer LONG = 4;
    Integer NULL = 5;
    Integer UNINITIALIZED_THIS = 6;

    /* opcodes */
    int NOP = 0;
    /**
     * Opcode values follow the JVM instruction numbering; the list skips some numbers (19–20,
     * 26–45, 59–78 and 196), so those bytes match no constant here.
     */
    int ACONST_NULL = 1;
    int ICONST_M1 = 2;
    int ICONST_0 = 3;
    int ICONST_1 = 4;
    int ICONST_2 = 5;
    int ICONST_3 = 6;
    int ICONST_4 = 7;
    int ICONST_5 = 8;
    int LCONST_0 = 9;
    int LCONST_1 = 10;
    int FCONST_0 = 11;
    int FCONST_1 = 12;
    int FCONST_2 = 13;
    int DCONST_0 = 14;
    int DCONST_1 = 15;
    int BIPUSH = 16;
    int SIPUSH = 17;
    int LDC = 18;
    int ILOAD = 21;
    int LLOAD = 22;
    int FLOAD = 23;
    int DLOAD = 24;
    int ALOAD = 25;
    int IALOAD = 46;
    int LALOAD = 47;
    int FALOAD = 48;
    int DALOAD = 49;
    int AALOAD = 50;
    int BALOAD = 51;
    int CALOAD = 52;
    int SALOAD = 53;
    int ISTORE = 54;
    int LSTORE = 55;
    int FSTORE = 56;
    int DSTORE = 57;
    int ASTORE = 58;
    int IASTORE = 79;
    int LASTORE = 80;
    int FASTORE = 81;
    int DASTORE = 82;
    int AASTORE = 83;
    int BASTORE = 84;
    int CASTORE = 85;
    int SASTORE = 86;
    int POP = 87;
    int POP2 = 88;
    int DUP = 89;
    int DUP_X1 = 90;
    int DUP_X2 = 91;
    int DUP2 = 92;
    int DUP2_X1 = 93;
    int DUP2_X2 = 94;
    int SWAP = 95;
    int IADD = 96;
    int LADD = 97;
    int FADD = 98;
    int DADD = 99;
    int ISUB = 100;
    int LSUB = 101;
    int FSUB = 102;
    int DSUB = 103;
    int IMUL = 104;
    int LMUL = 105;
    int FMUL = 106;
    int DMUL = 107;
    int IDIV = 108;
    int LDIV = 109;
    int FDIV = 110;
    int DDIV = 111;
    int IREM = 112;
    int LREM = 113;
    int FREM = 114;
    int DREM = 115;
    int INEG = 116;
    int LNEG = 117;
    int FNEG = 118;
    int DNEG = 119;
    int ISHL = 120;
    int LSHL = 121;
    int ISHR = 122;
    int LSHR = 123;
    int IUSHR = 124;
    int LUSHR = 125;
    int IAND = 126;
    int LAND = 127;
    int IOR = 128;
    int LOR = 129;
    int IXOR = 130;
    int LXOR = 131;
    int IINC = 132;
    int I2L = 133;
    int I2F = 134;
    int I2D = 135;
    int L2I = 136;
    int L2F = 137;
    int L2D = 138;
    int F2I = 139;
    int F2L = 140;
    int F2D = 141;
    int D2I = 142;
    int D2L = 143;
    int D2F = 144;
    int I2B = 145;
    int I2C = 146;
    int I2S = 147;
    int LCMP = 148;
    int FCMPL = 149;
    int FCMPG = 150;
    int DCMPL = 151;
    int DCMPG = 152;
    int IFEQ = 153;
    int IFNE = 154;
    int IFLT = 155;
    int IFGE = 156;
    int IFGT = 157;
    int IFLE = 158;
    int IF_ICMPEQ = 159;
    int IF_ICMPNE = 160;
    int IF_ICMPLT = 161;
    int IF_ICMPGE = 162;
    int IF_ICMPGT = 163;
    int IF_ICMPLE = 164;
    int IF_ACMPEQ = 165;
    int IF_ACMPNE = 166;
    int GOTO = 167;
    int JSR = 168;
    int RET = 169;
    int TABLESWITCH = 170;
    int LOOKUPSWITCH = 171;
    int IRETURN = 172;
    int LRETURN = 173;
    int FRETURN = 174;
    int DRETURN = 175;
    int ARETURN = 176;
    int RETURN = 177;
    int GETSTATIC = 178;
    int PUTSTATIC = 179;
    int GETFIELD = 180;
    int PUTFIELD = 181;
    int INVOKEVIRTUAL = 182;
    int INVOKESPECIAL = 183;
    int INVOKESTATIC = 184;
    int INVOKEINTERFACE = 185;
    int INVOKEDYNAMIC = 186;
    int NEW = 187;
    int NEWARRAY = 188;
    int ANEWARRAY = 189;
    int ARRAYLENGTH = 190;
    int ATHROW = 191;
    int CHECKCAST = 192;
    int INSTANCEOF = 193;
    int MONITORENTER = 194;
    int MONITOREXIT = 195;
    int MULTIANEWARRAY = 197;
    int IFNULL = 198;
    int IFNONNULL = 199;
}
