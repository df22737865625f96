/*
 * Polls a list of child tasks together, one step each per call, and reports done once the list is
 * empty. A child whose execute returns true is removed, its follow-up from Task.getNextTask is
 * appended to the same list, and its result is copied here. A child that finished with an error is
 * reported against this task and every remaining child is dropped, ending the group at once. The
 * constructor keeps the caller's list itself, not a copy.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Runs several tasks side by side and is done once all of them are.
 */
public class ConcurrentTask extends Task {

  /**
   * Live work list; a follow-up appended during a pass is polled later in that same pass, because
   * the loop rereads size() each time.
   */
  ArrayList tasks;
  static IndexedSprite player;

  @Override
  public boolean execute(byte arg) {
     try {
        for(int i = 0; i < this.tasks.size(); ++i) {
           // Any argument other than 40 throws: here when the list has entries, or at the final
           // empty check when it has none.
           if(arg != 40) {
              throw new IllegalStateException();
           }

           Task task = (Task)this.tasks.get(i);
           if(task == null) {
              if(arg != 40) {
                 throw new IllegalStateException();
              }

              // Stepping i back after a removal keeps the element that slid into slot i from being
              // skipped.
              this.tasks.remove(i--);
           } else if(task.execute((byte)40)) {
              if(task.hasError((byte)78)) {
                 if(arg != 40) {
                    throw new IllegalStateException();
                 }

                 Task.reportError(this, task.getError(-870109646), -788618143);
                 this.tasks.clear();
                 return true;
              }

              if(Task.getNextTask(task, -1633977593) != null) {
                 if(arg != 40) {
                    throw new IllegalStateException();
                 }

                 this.tasks.add(Task.getNextTask(task, -49273609));
              }

              // Each finishing child overwrites result, so if children A then B finish in one
              // pass, the group ends up holding B's result.
              this.result = task.result;
              this.tasks.remove(i--);
           }
        }

        if(this.tasks.isEmpty()) {
           if(arg != 40) {
              throw new IllegalStateException();
           } else {
              return true;
           }
        } else {
           return false;
        }
     } catch (RuntimeException e) {
        throw ErrorWrapper.wrap(e, "su.af(" + ')');
     }
  }

  public ConcurrentTask(Task parent, ArrayList tasks) {
	 super(parent);
     this.tasks = tasks;
     this.taskName = "ConcurrentMidiTask";
  }

  /**
   * Same pass as execute, without the argument check.
   */
  @Override
  public boolean executeAll() {
     int i;
     Task task;
     for(i = 0; i < this.tasks.size(); ++i) {
        task = (Task)this.tasks.get(i);
        if(task == null) {
           this.tasks.remove(i--);
        } else if(task.execute((byte) 40)) {
           if(task.hasError((byte) 36)) {
              Task.reportError(this, task.getError(-870109646), -467187411);
              this.tasks.clear();
              return true;
           }

           if(Task.getNextTask(task, 2074349262) != null) {
              this.tasks.add(Task.getNextTask(task, 1032379939));
           }

           this.result = task.result;
           this.tasks.remove(i--);
        }
     }

     if(this.tasks.isEmpty()) {
        return true;
     } else {
        return false;
     }
  }
}
