/*
 * Plain TaskMark subclass with no fields or methods of its own.
 */
package com.dorvarel.ring.business.request;

import com.gallafen.task.mark.TaskMark;

public class ThirdPartyLoginRequest extends TaskMark {
}
