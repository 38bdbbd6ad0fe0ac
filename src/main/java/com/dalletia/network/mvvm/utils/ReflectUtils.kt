/*
 * Reads and writes object fields by reflection, walking from the object's runtime class up through
 * its superclasses. progressData flattens an object's instance fields into a string map, keeping
 * String values as they are and turning other values into Gson JSON. setFieldValue and
 * getFieldValue look up one named field and use the first declaration found from the subclass
 * upward, stopping before Object. All three make non-public fields accessible before touching
 * them.
 */
package com.dalletia.network.mvvm.utils

import android.text.TextUtils
import com.google.gson.Gson
import java.lang.reflect.Modifier

class ReflectUtils {
    companion object {

        /**
         * 处理对象中的属性
         *
         * @param _params 已经存在的属性Map
         * @param target  需要处理的对象
         * @param _floorCls 处理属性最底层的类
         * @return 处理好的属性Map
         */
        @JvmStatic
        fun progressData(_params: MutableMap<String, String>?, target: Any, _floorCls: Class<*>?): MutableMap<String, String> {
            // A passed-in map is filled and returned as the same instance, so its existing entries
            // stay unless a field of the same name overwrites them.
            val params = _params ?: LinkedHashMap()
            val floorCls = _floorCls ?: Any::class.java
            var targetCls: Class<*>? = target::class.java
            val gson = Gson()
            // Class names are compared, not Class objects. The floor class itself is excluded, so
            // passing a parent class keeps only the fields declared below it.
            while (targetCls != null && targetCls.name != floorCls.name) {

                try {
                    for (field in targetCls.declaredFields) {
                        val key = field.name
                        // Static fields and serialVersionUID are skipped, so only per-instance
                        // state ends up in the map.
                        if (key != "serialVersionUID" && !Modifier.isStatic(field.modifiers)) {
                            field.isAccessible = true
                            val value = field[target]
                            // Null fields add no entry. Subclasses are visited first, so a
                            // superclass field with the same name and a non-null value overwrites
                            // the subclass value.
                            if (value != null) {
                                val str =
                                    if (value is String) value else gson.toJson(value)
                                params[key] = str
                            }
                        }
                    }
                } catch (e: Exception) {
                    // A failure skips the remaining fields of this class only; the loop still
                    // moves on to its superclass.
                    e.printStackTrace()
                }
                targetCls = targetCls.superclass
            }
            return params
        }

        /**
         * 为对象的某个属性赋值
         * @param obj 操作的对象
         * @param fieldName 属性的名称
         * @param value 值
         */
        @JvmStatic
        fun setFieldValue(obj: Any?, fieldName: String, value: Any) {
            // A null object or an empty field name is ignored, with no error.
            if (obj == null || TextUtils.isEmpty(fieldName)) {
                return
            }
            var targetCls: Class<*>? = obj::class.java
            while (targetCls != null && targetCls != Any::class.java) {

                try {
                    // getDeclaredField sees only this class's own fields, which is why a failure
                    // moves the search up the hierarchy.
                    val field = targetCls.getDeclaredField(fieldName)
                    field.isAccessible = true
                    field[obj] = value
                    break
                } catch (e: Exception) {
                    // A missing field or a value of the wrong type moves the search to the
                    // superclass without output. Other failures are printed and then do the same.
                    if (e !is NoSuchFieldException && e !is IllegalArgumentException) {
                        e.printStackTrace()
                    }
                    targetCls = targetCls.superclass
                }
            }
        }

        /**
         * 获取对象的某个属性的值
         * @param obj 操作的对象
         * @param fieldName 属性的名称
         * @param <T> 属性的值类型
         * @return 操作结果
         */
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun <T> getFieldValue(obj: Any?, fieldName: String): T? {
            // Null is also returned when no class in the chain, stopping before Object, declares
            // the field.
            if (obj == null || TextUtils.isEmpty(fieldName)) {
                return null
            }
            var targetCls: Class<*>? = obj::class.java
            var value: T? = null
            while (targetCls != null && targetCls != Any::class.java) {

                try {
                    val field = targetCls.getDeclaredField(fieldName)
                    field.isAccessible = true
                    // The cast is unchecked, so a wrong T surfaces only where the caller uses the
                    // value, not here.
                    value = field[obj] as T?
                    break
                } catch (e: Exception) {
                    if (e !is NoSuchFieldException && e !is IllegalArgumentException) {
                        e.printStackTrace()
                    }
                    targetCls = targetCls.superclass
                }
            }
            return value
        }
    }
}
