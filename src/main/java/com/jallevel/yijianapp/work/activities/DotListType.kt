/*
 * Gson type token that captures the generic type List<Dot>, so a JSON array can be read back as a
 * list of dots.
 */
package com.jallevel.yijianapp.work.activities

import com.google.gson.reflect.TypeToken
import com.midera.tqlpencomm.Dot

class DotListType : TypeToken<List<Dot>>(
) {}
