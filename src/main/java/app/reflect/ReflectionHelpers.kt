/*
 * Maps Kotlin reflection objects to the Java constructors, fields, methods and types behind them
 * through Kotlin's internal reflection implementation classes, which is why visibility errors are
 * suppressed. The member lookups give null when that implementation or the expected member kind is
 * absent.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.reflect

import java.lang.reflect.Constructor
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.lang.reflect.Type
import kotlin.jvm.internal.KTypeBase
import kotlin.reflect.KFunction
import kotlin.reflect.KProperty
import kotlin.reflect.KType
import kotlin.reflect.computeJavaType
import kotlin.reflect.jvm.internal.KTypeImpl
import kotlin.reflect.jvm.internal.asKCallableImpl
import kotlin.reflect.jvm.internal.asKPropertyImpl

fun <T> KFunction<out T>.getJavaConstructor(): Constructor<T>? =
  asKCallableImpl()?.caller?.member as? Constructor<T>

fun KProperty<*>.getJavaField(): Field? =
  asKPropertyImpl()?.javaField

fun KProperty<*>.getJavaGetter(): Method? = getter.getJavaMethod()

fun KFunction<*>.getJavaMethod(): Method? =
  asKCallableImpl()?.caller?.member as? Method

/**
 * Tries KTypeImpl, then KTypeBase, then computes the type, so it never returns null.
 */
@OptIn(ExperimentalStdlibApi::class)
fun KType.getJavaType(): Type =
  (this as? KTypeImpl)?.javaType
    ?: (this as? KTypeBase)?.javaType
    ?: computeJavaType(false)
