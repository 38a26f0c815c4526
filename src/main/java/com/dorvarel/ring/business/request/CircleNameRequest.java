/*
 * PageTaskMark subclass with no state beyond what PageTaskMark holds.
 */
package com.dorvarel.ring.business.request;

import com.gallafen.task.mark.PageTaskMark;

public class CircleNameRequest extends PageTaskMark {
}
