/*
 * Runs the subclass's RunImpl and stores the entry, serialized by SerializeToProtoBinaryStream, in
 * result; any exception from either step is logged rather than thrown.
 */
package com.sytalor.library.internal;

import unnamed.BaseTask;
import unnamed.InternalLog;
import unnamed.ProtoEntry;

/**
 * A {@link BaseTask} whose result is serialized to a protobuf binary stream.
 */
public abstract class JavaTask extends BaseTask {

  public byte[] result = null;

  public abstract ProtoEntry
        RunImpl
      ();

  public abstract byte[]
        SerializeToProtoBinaryStream
      (ProtoEntry entry);

  public void
        Run
      () {
    try {
      final ProtoEntry entry = RunImpl();

      // A null entry leaves result as it was, which is null unless an earlier Run set it.
      if (entry != null) {
        this.result = SerializeToProtoBinaryStream(entry);
      }
    } catch (final Exception e) {
      InternalLog.logException("JavaTask", "Run", e);
    }
  }

}
