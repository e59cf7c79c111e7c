/*
 * Action that a BaseScreen dialog runs when accepted, called only after the dialog has been
 * cleared.
 */
package unnamed;

/**
 * 对话框确认后执行的任务.
 */
public interface Task {
	void run();
}
