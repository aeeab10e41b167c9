package collections

/**
 * Пустой массив, который возвращается для пустой коллекции.
 */
val EMPTY_ARRAY: Array<Any?> = arrayOfNulls<Any>(0)

/**
 * Копирует [Collection] в новый массив; если итератор отдаёт больше элементов, чем size, массив растёт.
 */
fun Collection<*>.toArray(): Array<Any?> {
    // The size is only a hint. The iterator decides the real count, so the loop handles both more
    // and fewer elements than size.
    val sizeHint = size

    when {
        sizeHint == 0 -> return EMPTY_ARRAY

        else -> {
            val iterator = iterator()

            when {
                iterator.hasNext() -> {
                    // массив по размеру коллекции
                    var os = arrayOfNulls<Any?>(sizeHint)
                    var i: Int = 0

                    while (true) {
                        os[i++] = iterator.next()
                        when {
                            i >= os.size -> {
                                if (!iterator.hasNext()) return os
                                // We should grow the array
                                var newSize = (3 * i + 1).ushr(1)
                                if (newSize <= i) {
                                    // Check overflow
                                    if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                                    newSize = Int.MAX_VALUE - 2
                                }
                                os = os.copyOf(newSize)
                            }
                            // If there were fewer elements than size, the array is trimmed to the
                            // number actually read.
                            !iterator.hasNext() -> return os.copyOf(i)
                        }
                    }
                }

                else -> return EMPTY_ARRAY
            }
        }
    }
}

/**
 * Копирует [Collection] в [os], если он достаточно велик, иначе в новый массив того же типа элементов.
 */
fun Collection<*>.toArrayInto(os: Array<Any?>): Array<Any?> {
    val sizeHint = size

    if (sizeHint == 0) {
        // As with java.util.Collection.toArray(T[]), a null at index 0 marks that the collection
        // was empty.
        if (os.isNotEmpty()) os[0] = null
    } else {
        val iterator = iterator()

        when {
            iterator.hasNext() -> {
                // новый массив создаётся с тем же типом элементов, что и у os
                @Suppress("UNCHECKED_CAST")
                var newHint: Array<Any?> = when {
                    sizeHint <= os.size -> os
                    else -> java.lang.reflect.Array.newInstance(os.javaClass.componentType, sizeHint) as Array<Any?>
                }
                var i: Int = 0

                while (true) {
                    newHint[i++] = iterator.next()
                    when {
                        i >= newHint.size -> {
                            if (!iterator.hasNext()) return newHint
                            // We should grow the array
                            var newSize = (3 * i + 1).ushr(1)
                            if (newSize <= i) {
                                // Check overflow
                                if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                                newSize = Int.MAX_VALUE - 2
                            }
                            newHint = newHint.copyOf(newSize)
                        }
                        !iterator.hasNext() -> {
                            if (newHint === os) {
                                // This is safe because i < os.size here. The null marks where the
                                // copied data ends inside the caller's array.
                                os[i] = null
                                return os
                            }
                            return newHint.copyOf(i)
                        }
                    }
                }
            }

            else -> {
                if (os.isNotEmpty()) os[0] = null
            }
        }
    }
    return os
}
