/*
 * Collects one method's name, descriptor, optional signature, annotations and extra attributes,
 * then writes them as a member entry. The constructor stores the strings in the shared constant
 * pool and keeps only their indexes. The create and add methods build linked lists with the newest
 * element at the head. getSize must predict exactly the bytes put writes, in the same order: name,
 * descriptor, attribute count, signature, annotations, extra attributes. No delegate is set, so
 * the visits are handled here rather than forwarded.
 */
package app.classfile;

public final class MethodWriter extends DelegatingVisitor {
    public final ReaderSession constantPool;
    public final int descriptorIndex;
    public final int nameIndex;
    /**
     * Stays 0 when the constructor gets a null signature; put counts a signature attribute only
     * when this is non-zero.
     */
    public int signatureIndex;
    public AdvertiseConstants visibleAnnotations;
    public AdvertiseConstants invisibleAnnotations;
    public AdvertiseConstants visibleTypeAnnotations;
    public AdvertiseConstants invisibleTypeAnnotations;
    public AdvertiseDisposable attributes;

    public MethodWriter(
            final ReaderSession constantPoolWriter, String name, String descriptor, String signature) {
        super(ClassConstants.API_9, null);
        this.constantPool = constantPoolWriter;
        this.nameIndex = constantPoolWriter.addUtf8(name);
        this.descriptorIndex = constantPoolWriter.addUtf8(descriptor);

        if (signature != null) {
            this.signatureIndex = constantPoolWriter.addUtf8(signature);
        }
    }

    @Override
    public AdvertiseBase createAnnotation(String descriptor, boolean visible) {
        // Each call makes a new annotation writer chained to the previous head of the visible or
        // invisible list and makes it the new head; the caller fills in its values through the
        // returned object.
        if (visible) {
            visibleAnnotations = AdvertiseConstants.create(constantPool, descriptor, visibleAnnotations);
            return visibleAnnotations;
        }
        invisibleAnnotations = AdvertiseConstants.create(constantPool, descriptor, invisibleAnnotations);
        return invisibleAnnotations;
    }

    @Override
    public void addAttribute(AdvertiseDisposable attribute) {
        // Prepending stores attributes newest first: adding A then B gives the chain B, A.
        attribute.next = attributes;
        attributes = attribute;
    }

    @Override
    public void visitEnd() {
    }

    @Override
    public AdvertiseBase createTypeAnnotation(int typeRef, AdvertiseSdkConfig typePath, String descriptor,
                                              boolean visible) {
        if (visible) {
            visibleTypeAnnotations =
                    AdvertiseConstants.createTyped(
                            constantPool, typeRef, typePath, descriptor, visibleTypeAnnotations);
            return visibleTypeAnnotations;
        }
        invisibleTypeAnnotations =
                AdvertiseConstants.createTyped(
                        constantPool, typeRef, typePath, descriptor, invisibleTypeAnnotations);
        return invisibleTypeAnnotations;
    }

    public final void collectAttributes(AdvertiseDisposable.AttributeSet array) {

        array.addAll(attributes);

    }
    public int getSize() {
        // The 6 covers the three two-byte fields put writes first: name index, descriptor index
        // and attribute count.
        int size = 6 + AdvertiseDisposable.computeAttributesSize(constantPool,0,signatureIndex);
        size += AdvertiseConstants.computeSize(
                visibleAnnotations,
                invisibleAnnotations,
                visibleTypeAnnotations,
                invisibleTypeAnnotations);
        if (attributes != null) {
            size += attributes.computeSize(constantPool);
        }
        return size;
    }

    public void put(final AbsItemCreator output) {
        output.putShort(nameIndex).putShort(descriptorIndex);
        // Compute and put the attribute_count field.
        int attributesCount = 0;

        // The count must equal the number of attributes written below; each non-empty annotation
        // list counts as one attribute however many annotations it holds.
        if (signatureIndex != 0) {
            ++attributesCount;
        }

        if (visibleAnnotations != null) {
            ++attributesCount;
        }
        if (invisibleAnnotations != null) {
            ++attributesCount;
        }

        if (visibleTypeAnnotations != null) {
            ++attributesCount;
        }
        if (invisibleTypeAnnotations != null) {
            ++attributesCount;
        }
        if (attributes != null) {
            attributesCount += attributes.getCount();
        }
        output.putShort(attributesCount);

        AdvertiseDisposable.putAttributes(constantPool,0,signatureIndex,output);

        AdvertiseConstants.putAll(
                constantPool,visibleAnnotations,
                invisibleAnnotations,
                visibleTypeAnnotations,
                invisibleTypeAnnotations,
                output);

        if (attributes != null) {
            attributes.putAll(constantPool, output);
        }
    }
}
