package app.cyrovio;

/**
 * Fixed-capacity ring whose head and tail indexes both point at occupied slots. Nothing here
 * guards against capacity overflow.
 */
public class CircularBuffer<E> {
    public int head;
    public int tail;
    public int size;

    public int capacity;

    public static final Object[] EMPTY_ARRAY=new Object[0];
    public E[] elements;

    @SuppressWarnings("unchecked")
    public CircularBuffer(int capacity) {
        head = tail = 0;
        size = 0;
        this.capacity = capacity;
        try {
            // A negative capacity is reported as IllegalArgumentException.
            elements = (E[]) allocate(capacity);
        } catch (NegativeArraySizeException e) {
            throw new IllegalArgumentException();
        }
    }

    public boolean add(E el) {
        // On an empty buffer, addFirst sets head and tail to the same slot.
        if (size == 0)
            return addFirst(el);
        else
            return addLast(el);
    }

    /**
     * Stores the element in the slot at the given position and increments
     * the size. No elements are shifted.
     *
     * @param el a <code>Element</code> value
     * @param index an <code>int</code> value
     */
    public boolean insertAt(E el, int index){
        // Writes the raw slot without moving head or tail, yet size still grows.
        elements[index] = el;
        size++;
        return true;
    }

    public boolean addFirst(E el) {
        // Steps head back, wrapping; for example, capacity 4 and head 0 gives 3.
        if (head == 0)
            head = capacity - 1;
        else
            head = head - 1;
        elements[head] = el;
        if (size == 0) {
            tail = head;
            size++;
        } else {
            // When full, head has caught up to tail, so tail steps back and the oldest tail
            // element is overwritten.
            if (tail == head) {
                if (tail == 0)
                    tail = capacity - 1;
                else
                    tail = tail - 1;
            }
            size++;
        }
        return true;
    }

    public boolean addLast(E el) {
        if (tail == capacity - 1)
            tail = 0;
        else
            tail = tail + 1;
        elements[tail] = el;
        if (size == 0) {
            head = tail;
            size++;
        } else {
            // When the buffer wraps onto head, head moves forward, dropping the oldest head
            // element.
            if (head == tail) {
                if (head == capacity - 1)
                    head = 0;
                else
                    head = head + 1;
            }
            size++;
        }
        return true;
    }

    /**
     * Recount the elements in queue.
     *
     */
    public final void recountSize() {
        // Counts non-null slots, so null elements are not counted in size.
        int count = 0;
        for (E o : elements) {
            if (o != null)
                count++;
        }
        size = count;
    }

    public void clear() {
        for (int i = 0; i < elements.length; i++)
            elements[i] = null;
        head = tail = size = 0;
    }

    /**
     * The target array must be at least as long as this one.
     */
    public void copyTo(CircularBuffer<E> other) {
        other.head = head;
        other.tail = tail;
        other.size = size;
        other.capacity = capacity;
        int cout = elements.length;
        for (int i = 0; i < cout; i++) {
            other.elements[i] = elements[i];
        }
    }

    /**
     * Get the Nth element in the Sequence (starting at 0).
     *
     * @param n an <code>int</code> value
     * @return an <code>Element</code> value
     */
    public E get(int n) {
        if ((n < 0) || (n >= size))
            return null;
        else {
            // The index is relative to head; for example, head 3, n 2 and capacity 4 give slot 1.
            int index = (head + n) % capacity;
            return elements[index];
        }
    }

    public int getCapacity() {
        return capacity;
    }

    public E getFirst() {
        return elements[head];
    }

    public int getHead() {
        return head;
    }

    public E getLast() {
        return elements[tail];
    }

    public int getTail() {
        return tail;
    }

    public E stepBack() {
        if (tail > 0)
            return elements[tail-1];
        else
            return elements[capacity - 1];
    }

    /**
     * Allocate an array of size <code>n</code>.
     *
     * @param n an <code>int</code> value
     * @return the new array
     */
    @SuppressWarnings("unchecked")
    public final E[] allocate(int n){
        if (n == 0) {
            return (E[]) EMPTY_ARRAY;
        }
        return (E[]) (new Object[n]);
    }

    /**
     * Retrieves the element at the specified position of this whole Sequence.
     *
     * @param n an <code>int</code> value
     * @return an <code>Element</code> value
     */
    public E getAt(int n) {
        if(n < 0 || n >= capacity) {
            return null;
        }
        return elements[n];
    }

    /**
     * Decrements size, but leaves the slot and the indexes unchanged.
     */
    public E removeAt(int n) {
        if (size == 0)
            return null;
        size--;
        int index = n;
        return elements[index];
    }

    public E removeFirst() {
        if (size == 0)
            return null;
        // Head wraps back to 0 after the last slot is freed.
        if (head == capacity - 1) {
            head = 0;
            size--;
            int index = capacity - 1;
            E el = elements[index];
            ;
            elements[index] = null;
            return el;
        } else {
            head++;
            size--;
            int index = head - 1;
            E el = elements[index];
            elements[index] = null;
            return el;
        }

    }

    public E removeLast() {
        if (size == 0)
            return null;
        // Tail wraps to the last slot after slot 0 is freed.
        if (tail == 0) {
            tail = capacity - 1;
            size--;
            int index = 0;
            E el = elements[index];
            elements[index] = null;
            return el;
        } else {
            tail--;
            size--;
            int index = tail + 1;
            E el = elements[index];
            elements[index] = null;
            return el;
        }
    }

    public boolean set(E el, int n) {
        if ((n < 0) || (n >= capacity))
            return false;
        else {
            elements[n] = el;
            recountSize();
            return true;
        }
    }

    /**
     * Get the total number of Elements in the Sequence
     *
     * @return an <code>int</code> value
     */
    public int size() {
        return size;
    }

    /**
     * Resize the sequence to have capacity of <code>newCapacity</code>.
     * A new empty array is allocated.
     *
     * @param newCapacity an <code>int</code> value
     * @exception IllegalArgumentException if newCapacity is negative.
     */
    @SuppressWarnings("unchecked")
    public void resize(int newCapacity) {
        if (newCapacity == capacity){
            return;
        }
        // Existing elements are dropped, and the indexes and size are left as they were.
        capacity = newCapacity;
        try {
            elements = (E[]) allocate(newCapacity);
        }
        catch (NegativeArraySizeException e) {
            throw new IllegalArgumentException();
        }
    }
}
