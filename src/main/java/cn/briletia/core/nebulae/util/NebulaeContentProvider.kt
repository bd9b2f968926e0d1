/*
 * Declares a FileProvider subclass that adds no behaviour, so it can be registered as a content
 * provider of its own.
 */
package cn.briletia.core.nebulae.util

import androidx.core.content.FileProvider

class NebulaeContentProvider : FileProvider()
