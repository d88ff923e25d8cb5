package app.rx.factory

import kotlin.reflect.KClass
import kotlinx.serialization.modules.d
import u4.a_2
import u4.i_2

/**
 * Sealed scope that looks up registered serializers and installs its
 * contributions into a [d].
 */
sealed class SerializersModuleScope {

    /**
     * Retrieve a serializer for the given [kClass].
     *
     * @param kClass the [kClass] to look up.
     * @param typeArgumentsSerializers optional generic type arguments for parameterized types.
     * @return a serializer or null.
     */
    abstract fun serializerFor(kClass: KClass<*>, typeArgumentsSerializers: List<u4.b_2<*>> = emptyList()): u4.b_2<*>?

    /**
     * Retrieve a serializer for the given [kClass] and serial name.
     *
     * @param kClass the [kClass] to look up.
     * @param serialName the serialization name of the sub-type.
     * @return a serializer or null.
     */
    abstract fun serializerByName(kClass: KClass<*>, serialName: String): a_2<*>?

    /**
     * Retrieve a polymorphic serializer for the given base class and value.
     *
     * @param kClass the polymorphic base class.
     * @param value the value to serialize.
     * @return a serializer or null.
     */
    abstract fun polymorphicSerializer(kClass: KClass<*>, value: Any?): i_2<*>?

    /**
     * Install this scope's contributions into the target [builder].
     *
     * @param builder the [d] to populate.
     */
    abstract fun installInto(builder: d)
}
