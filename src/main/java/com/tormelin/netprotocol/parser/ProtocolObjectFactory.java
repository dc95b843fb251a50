package com.tormelin.netprotocol.parser;

import com.tormelin.netprotocol.netreader.NetReader;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Makes and fills objects for parsers that leave this to the factory. The type a parser makes is
 * its type argument (AbsProtocolParser&lt;X&gt;, ResponseParser&lt;X&gt;, ProtocolParser&lt;X&gt;), or else
 * the return type of its parse(NetReader). An inner class is made on its outer class's
 * getInstance() (ProtocolData), or on a new outer object.
 */
public final class ProtocolObjectFactory {

    private ProtocolObjectFactory() {
    }

    public static Object create(ProtocolParser parser) {
        if (parser instanceof ProtocolArrayParser) {
            return new ArrayList<>();
        }
        ProtocolParser inner = wrapped(parser);
        if (inner != null) {
            return inner.generateObject();
        }
        Class<?> type = dataType(parser);
        if (type == null) {
            throw new IllegalStateException("no data type for " + parser.getClass().getName());
        }
        return newInstance(type);
    }

    public static Object createObject(ProtocolParser parser) {
        return create(parser);
    }

    public static Object generateObject(ProtocolParser parser) {
        return create(parser);
    }

    public static Object objectFor(ProtocolParser parser) {
        return create(parser);
    }

    /**
     * Reads one value with parser.parse(reader) and puts it into data: a collection gets the
     * elements, another object the public fields of the value.
     */
    public static void fill(ProtocolParser parser, NetReader reader, Object data) {
        Object value = parser.parse(reader);
        if (data instanceof Collection && value instanceof Collection) {
            ((Collection) data).addAll((Collection) value);
        } else if (data != null && value != null && data.getClass().isInstance(value)) {
            for (Field f : data.getClass().getFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isFinal(m)) continue;
                try {
                    f.set(data, f.get(value));
                } catch (IllegalAccessException ignored) {
                }
            }
        }
    }

    public static void parseObject(ProtocolParser parser, NetReader reader, Object data) {
        fill(parser, reader, data);
    }

    public static void parseInto(ProtocolParser parser, NetReader reader, Object data) {
        fill(parser, reader, data);
    }

    public static void parse(ProtocolParser parser, NetReader reader, Object data) {
        fill(parser, reader, data);
    }

    /** The parser a wrapping parser (ProtocolSingleParser) delegates to, or null. */
    private static ProtocolParser wrapped(ProtocolParser parser) {
        for (Field f : parser.getClass().getDeclaredFields()) {
            if (!Modifier.isStatic(f.getModifiers()) && ProtocolParser.class.isAssignableFrom(f.getType())) {
                try {
                    f.setAccessible(true);
                    return (ProtocolParser) f.get(parser);
                } catch (Exception e) {
                    return null;
                }
            }
        }
        return null;
    }

    static Class<?> dataType(ProtocolParser parser) {
        for (Class<?> c = parser.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            Class<?> t = firstClassArgument(c.getGenericSuperclass());
            if (t != null) return t;
            for (Type i : c.getGenericInterfaces()) {
                t = firstClassArgument(i);
                if (t != null) return t;
            }
        }
        Class<?> best = null;
        for (Method m : parser.getClass().getMethods()) {
            if (m.getName().equals("parse") && m.getParameterTypes().length == 1
                    && m.getParameterTypes()[0] == NetReader.class && !m.isBridge()
                    && m.getReturnType() != Object.class) {
                best = m.getReturnType();
            }
        }
        return best;
    }

    private static Class<?> firstClassArgument(Type type) {
        if (!(type instanceof ParameterizedType)) return null;
        ParameterizedType p = (ParameterizedType) type;
        if (!(p.getRawType() instanceof Class) || !ProtocolParser.class.isAssignableFrom((Class<?>) p.getRawType())) {
            return null;
        }
        Type a = p.getActualTypeArguments()[0];
        if (a instanceof Class) return (Class<?>) a;
        if (a instanceof ParameterizedType && ((ParameterizedType) a).getRawType() instanceof Class) {
            return (Class<?>) ((ParameterizedType) a).getRawType();
        }
        return null;
    }

    static Object newInstance(Class<?> type) {
        try {
            Class<?> outer = type.getEnclosingClass();
            if (outer != null && type.isMemberClass() && !Modifier.isStatic(type.getModifiers())) {
                Constructor<?> c = type.getDeclaredConstructor(outer);
                c.setAccessible(true);
                return c.newInstance(outerInstance(outer));
            }
            Constructor<?> c = type.getDeclaredConstructor();
            c.setAccessible(true);
            return c.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("cannot make " + type.getName(), e);
        }
    }

    private static Object outerInstance(Class<?> outer) throws Exception {
        try {
            Method m = outer.getMethod("getInstance");
            if (Modifier.isStatic(m.getModifiers())) return m.invoke(null);
        } catch (NoSuchMethodException ignored) {
        }
        return newInstance(outer);
    }
}
