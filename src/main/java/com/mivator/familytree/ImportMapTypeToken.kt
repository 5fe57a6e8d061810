/*
 * Captures the Map<String, Any> type so Gson can parse backup roots.
 */
package com.mivator.familytree

import com.google.gson.reflect.TypeToken

class ImportMapTypeToken : TypeToken<Map<String, Any>>()
