package app.rx.factory

import kotlin.reflect.KClass
import kotlinx.serialization.modules.c_2
import u4.a_2
import u4.i_2

/**
 * Collects the serializers of a polymorphic group and registers them in a [c_2].
 *
 * Configure subclasses with [registerSubclass], then call [registerIn] to
 * contribute everything to the builder.
 *
 * The registered contributions are:
 * - A base-class serializer, when [defaultSerializer] is set
 * - One sub-class serializer per [registerSubclass] call
 * - A default deserializer provider, when set
 * - A default serializer provider, when set
 *
 * @param Base the base class.
 * @param defaultSerializer optional serializer for the base class itself.
 */
class PolymorphicModule<Base : Any> @PublishedApi internal constructor(
    private val baseClass: KClass<Base>,
    private val defaultSerializer: u4.b_2<Base>? = null,
) {
    /**
     * Keeps call order and duplicates; registerIn forwards every entry, so a subclass added twice
     * reaches the builder twice.
     */
    private val subclassSerializers = mutableListOf<Pair<KClass<out Base>, u4.b_2<out Base>>>()
    private var defaultDeserializerProvider: ((clazzName: String?) -> a_2<out Base>?)? = null
    private var defaultSerializerProvider: ((value: Base) -> i_2<Base>?)? = null

    /**
     * Register a concrete subclass serializer within this polymorphic group.
     *
     * @param subclass the Kotlin class of the sub-type.
     * @param serializer the serializer to use for that sub-type.
     */
    fun registerSubclass(subclass: KClass<out Base>, serializer: u4.b_2<out Base>) {
        subclassSerializers.add(subclass to serializer)
    }

    /**
     * Inject all contributions into the [c_2].
     * The default providers are registered with `false` as last argument.
     */
    fun registerIn(builder: c_2) {
        // The base class registers as its own subclass with the default serializer, before any
        // entry from registerSubclass.
        defaultSerializer?.let { builder.j(baseClass, baseClass, it) }

        // The casts only drop variance so the pair fits builder.j; the pairing from
        // registerSubclass is unchanged.
        subclassSerializers.forEach { (kClass, serializer) ->
            @Suppress("UNCHECKED_CAST")
            builder.j(baseClass, kClass as KClass<Base>, serializer as u4.b_2<Base>)
        }

        // Each provider is passed on only when non-null; an unset provider contributes nothing.
        defaultDeserializerProvider?.let { provider ->
            builder.h(baseClass, provider, false)
        }

        defaultSerializerProvider?.let { provider ->
            builder.g(baseClass, provider, false)
        }
    }
}
