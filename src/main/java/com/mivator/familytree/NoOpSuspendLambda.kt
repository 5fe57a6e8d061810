/*
 * Suspending block that does nothing and returns at once when invoked.
 */
package com.mivator.familytree

import kotlinx.coroutines.CoroutineScope

internal class NoOpSuspendLambda : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
    }
}
