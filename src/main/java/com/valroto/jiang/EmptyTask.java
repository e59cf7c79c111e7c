/*
 * A Task whose construction and run both do nothing at all.
 */
package com.valroto.jiang;

import unnamed.Task;

/**
 * 空任务。
 */
final class EmptyTask implements Task {
    EmptyTask(StageScreen stage) {

    }

    public final void run() {
    }
}
