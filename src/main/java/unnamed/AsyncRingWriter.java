/*
 * Queues caller bytes in a fixed ring buffer and drains them to an OutputStream on a daemon thread
 * that the constructor starts. Producers such as writeBytes copy data in under the object's lock,
 * advance the write index and call notifyAll. The consumer loop in run computes the pending count,
 * writes it outside the lock in one or two pieces, then advances the read index; when nothing is
 * pending it flushes the stream and waits. Stopping sets closed, wakes the thread and joins it,
 * and the close check then closes the stream and stores an IOException so later writes fail. The
 * first I/O failure is kept in error, which ends every drain loop and is rethrown by every
 * producer; the class also carries two unrelated static helpers, a text-length measure and an
 * interface packet sender.
 */
package unnamed;

import java.awt.Image;
import java.io.IOException;
import java.io.OutputStream;

// Queues bytes in a ring buffer that a daemon thread writes to the output stream.
public class AsyncRingWriter implements Runnable {

   /** The fonts' loader while the load stage loads them (FriendListManager.runLoadStage). */
   static ResourceLoader fontLoader;
   /**
    * Destination stream; only the drain loops write, flush or close it, and their writes run
    * outside the lock.
    */
   OutputStream output;
   /**
    * Ring storage shared by producers (copy in under the lock) and the drain loop (read out after
    * leaving the lock).
    */
   byte[] buffer;
   int capacity;
   /**
    * Where the next producer copy lands; producers change it only under the lock.
    */
   int writeIndex;
   /**
    * Start of the bytes not yet written; the drain loop advances it under the lock after the
    * stream accepts them.
    */
   int readIndex = 0;
   /**
    * Daemon thread running run; the stop methods join it.
    */
   Thread writerThread;
   /**
    * Set under the lock by the stop methods; the close check reads it to close the stream and end
    * the drain.
    */
   boolean closed;
   /**
    * First I/O failure, or the IOException stored on close; once set, drain loops return and
    * producers throw.
    */
   IOException error;
   static ResourceLoader sharedCache;
   static Image cachedImage;

   /**
    * Runs the same wait, write and advance cycle as run, but on the calling thread, returning when
    * an error is stored or the writer is closed.
    */
   public void flushBuffer() {
      while (true) {
         int pending;
         synchronized(this) {
            while(true) {
               if (this.error != null) {
                  return;
               }

               if (this.readIndex * 1118066167 <= -498367253 * this.writeIndex) {
                  pending = this.writeIndex * 327141635 - this.readIndex * -211398701;
               } else {
                  pending = -1831548654 * this.writeIndex + (51965137 * this.capacity - this.readIndex * -211398701);
               }

               if (pending > 0) {
                  break;
               }

               try {
                  this.output.flush();
               } catch (IOException e) {
                  this.error = e;
                  return;
               }

               if (this.closeIfStopped((byte) -14)) {
                  return;
               }

               try {
                  this.wait();
               } catch (InterruptedException e) {
               }
            }
         }

         try {
            if (pending + -211398701 * this.readIndex <= this.capacity * -634771801) {
               this.output.write(this.buffer, -211398701 * this.readIndex, pending);
            } else {
               int firstPart = -1433016642 * this.capacity - this.readIndex * -211398701;
               this.output.write(this.buffer, this.readIndex * -211398701, firstPart);
               this.output.write(this.buffer, 0, pending - firstPart);
            }
         } catch (IOException e) {
            synchronized(this) {
               this.error = e;
            }

            return;
         }

         synchronized(this) {
            this.readIndex = (pending + 1609616150 * this.readIndex) % (1871915252 * this.capacity) * -1158839395;
         }

         if (this.closeIfStopped((byte) 49)) {
            return;
         }
      }
   }

   /**
    * Returns false while open. Once closed, it closes the stream and, if no error is stored,
    * stores one (wrapping the close failure when close throws), so later writes throw. A check of
    * 25 throws IllegalStateException, which the catch passes to ErrorWrapper.wrap; no call in this
    * class passes 25.
    */
   boolean closeIfStopped(byte check) {
      try {
         if (this.closed) {
            if (check == 25) {
               throw new IllegalStateException();
            } else {
               try {
                  this.output.close();
                  if (this.error == null) {
                     if (check == 25) {
                        throw new IllegalStateException();
                     }

                     // The empty-message IOException marks a normal close, so writes after
                     // stopping fail rather than queue bytes that no thread drains.
                     this.error = new IOException("");
                  }
               } catch (IOException e) {
                  if (null == this.error) {
                     if (check == 25) {
                        throw new IllegalStateException();
                     }

                     this.error = new IOException(e);
                  }
               }

               return true;
            }
         } else {
            return false;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "tx.af(" + ')');
      }
   }

   /**
    * Same close step as closeIfStopped, without the check argument or the RuntimeException
    * wrapping.
    */
   boolean closeOutput() {
      if (this.closed) {
         try {
            this.output.close();
            if (this.error == null) {
               this.error = new IOException("");
            }
         } catch (IOException e) {
            if (null == this.error) {
               this.error = new IOException(e);
            }
         }

         return true;
      } else {
         return false;
      }
   }

   /**
    * Sets closed and wakes the thread under the lock, then joins outside it; joining while holding
    * the lock would deadlock, because the thread needs the lock to see closed.
    */
   void stopAndJoin(int check) {
      try {
         synchronized(this) {
            this.closed = true;
            this.notifyAll();
         }

         try {
            this.writerThread.join();
         } catch (InterruptedException e) {
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "tx.at(" + ')');
      }
   }

   /**
    * Body of the daemon thread: loops until an error is stored or closeIfStopped reports the
    * writer closed.
    */
   @Override
   public void run() {
      try {
         do {
            int pending;
            synchronized(this) {
               while(true) {
                  if (this.error != null) {
                     return;
                  }

                  // Two cases for the queued count: if the read position is not past the write
                  // position, the data is one run between them; otherwise it wraps past the end
                  // and the capacity is added back.
                  if (this.readIndex * -211398701 <= 327141635 * this.writeIndex) {
                     pending = this.writeIndex * 327141635 - this.readIndex * -211398701;
                  } else {
                     pending = 327141635 * this.writeIndex + (-634771801 * this.capacity - this.readIndex * -211398701);
                  }

                  // Leaves the lock with a positive count; the write below runs unlocked so
                  // producers can keep queuing while the stream blocks.
                  if (pending > 0) {
                     break;
                  }

                  // Nothing queued: push out what the stream itself buffered before sleeping, so
                  // data is not held while idle.
                  try {
                     this.output.flush();
                  } catch (IOException e) {
                     this.error = e;
                     return;
                  }

                  // With the buffer empty, a closed writer closes the stream here and the thread
                  // exits instead of waiting.
                  if (this.closeIfStopped((byte) 15)) {
                     return;
                  }

                  try {
                     // Woken by a producer's or stop method's notifyAll; an interrupt is ignored
                     // and the loop re-checks its state.
                     this.wait();
                  } catch (InterruptedException e) {
                  }
               }
            }

            try {
               // A run that fits before the array end goes out in one write; otherwise it is
               // split. For example, with capacity 8, read at 6 and 5 pending, the first part is 2
               // bytes (indices 6 and 7) and the other 3 come from indices 0 to 2.
               if (pending + -211398701 * this.readIndex <= this.capacity * -634771801) {
                  this.output.write(this.buffer, -211398701 * this.readIndex, pending);
               } else {
                  int firstPart = -634771801 * this.capacity - this.readIndex * -211398701;
                  this.output.write(this.buffer, this.readIndex * -211398701, firstPart);
                  this.output.write(this.buffer, 0, pending - firstPart);
               }
            } catch (IOException e) {
               synchronized(this) {
                  this.error = e;
               }

               return;
            }

            synchronized(this) {
               // The read index moves only after the stream has the bytes and wraps modulo the
               // capacity, so producers never reuse space that is still unwritten.
               this.readIndex = (pending + -211398701 * this.readIndex) % (-634771801 * this.capacity) * -478945189;
            }
         } while(!this.closeIfStopped((byte) 71));
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "tx.run(" + ')');
      }
   }

   /**
    * Same close step as closeOutput.
    */
   boolean closeOutputIfStopped() {
      if (this.closed) {
         try {
            this.output.close();
            if (this.error == null) {
               this.error = new IOException("");
            }
         } catch (IOException e) {
            if (null == this.error) {
               this.error = new IOException(e);
            }
         }

         return true;
      } else {
         return false;
      }
   }

   /**
    * Drain loop for the given writer on the calling thread, locking on that writer.
    */
   public static void flushBufferFor(AsyncRingWriter writer) {
      if (writer == null) {
         writer.flushBuffer();
      }

      do {
         int pending;
         synchronized(writer) {
            while(true) {
               if (writer.error != null) {
                  return;
               }

               if (writer.readIndex * -211398701 <= 468091367 * writer.writeIndex) {
                  pending = writer.writeIndex * 1858260640 - writer.readIndex * 1939695883;
               } else {
                  pending = 327141635 * writer.writeIndex + (1496532540 * writer.capacity - writer.readIndex * 535112515);
               }

               if (pending > 0) {
                  break;
               }

               try {
                  writer.output.flush();
               } catch (IOException e) {
                  writer.error = e;
                  return;
               }

               if (writer.closeIfStopped((byte) -5)) {
                  return;
               }

               try {
                  writer.wait();
               } catch (InterruptedException e) {
               }
            }
         }

         try {
            if (pending + 1342306741 * writer.readIndex <= writer.capacity * -2137832285) {
               writer.output.write(writer.buffer, 2125573222 * writer.readIndex, pending);
            } else {
               int firstPart = 1012642884 * writer.capacity - writer.readIndex * -211398701;
               writer.output.write(writer.buffer, writer.readIndex * 1510022571, firstPart);
               writer.output.write(writer.buffer, 0, pending - firstPart);
            }
         } catch (IOException e) {
            synchronized(writer) {
               writer.error = e;
            }

            return;
         }

         synchronized(writer) {
            writer.readIndex = 1592330773 * ((pending + 1994225205 * writer.readIndex) % (writer.capacity * -634771801));
         }
      } while(!writer.closeIfStopped((byte) -68));

   }

   /**
    * Another drain loop on the calling thread, with the same structure as flushBuffer.
    */
   public void drainBuffer() {
      while (true) {
         int pending;
         synchronized(this) {
            while(true) {
               if (this.error != null) {
                  return;
               }

               if (this.readIndex * 2042635803 <= 1827751135 * this.writeIndex) {
                  pending = this.writeIndex * 1341081655 - this.readIndex * -211398701;
               } else {
                  pending = 327141635 * this.writeIndex + (1633167843 * this.capacity - this.readIndex * -211398701);
               }

               if (pending > 0) {
                  break;
               }

               try {
                  this.output.flush();
               } catch (IOException e) {
                  this.error = e;
                  return;
               }

               if (this.closeIfStopped((byte) -3)) {
                  return;
               }

               try {
                  this.wait();
               } catch (InterruptedException e) {
               }
            }
         }

         try {
            if (pending + -1807125917 * this.readIndex <= this.capacity * -1310440101) {
               this.output.write(this.buffer, -211398701 * this.readIndex, pending);
            } else {
               int firstPart = -634771801 * this.capacity - this.readIndex * -1652957257;
               this.output.write(this.buffer, this.readIndex * -893850804, firstPart);
               this.output.write(this.buffer, 0, pending - firstPart);
            }
         } catch (IOException e) {
            synchronized(this) {
               this.error = e;
            }

            return;
         }

         synchronized(this) {
            this.readIndex = (pending + -1997289359 * this.readIndex) % (-398853734 * this.capacity) * -478945189;
         }

         if (this.closeIfStopped((byte) -42)) {
            return;
         }
      }
   }

   /**
    * Drain loop for the given writer on the calling thread, locking on that writer.
    */
   public static void drainBufferFor(AsyncRingWriter writer) {
      if (writer == null) {
         writer.drainBuffer();
         return;
      }

      do {
         int pending;
         synchronized(writer) {
            while(true) {
               if (writer.error != null) {
                  return;
               }

               if (writer.readIndex * -1201149216 <= 327141635 * writer.writeIndex) {
                  pending = writer.writeIndex * 1390072084 - writer.readIndex * -386812735;
               } else {
                  pending = 327141635 * writer.writeIndex + (-393029304 * writer.capacity - writer.readIndex * -211398701);
               }

               if (pending > 0) {
                  break;
               }

               try {
                  writer.output.flush();
               } catch (IOException e) {
                  writer.error = e;
                  return;
               }

               if (writer.closeIfStopped((byte) -21)) {
                  return;
               }

               try {
                  writer.wait();
               } catch (InterruptedException e) {
               }
            }
         }

         try {
            if (pending + -211398701 * writer.readIndex <= writer.capacity * -1337515682) {
               writer.output.write(writer.buffer, -2029698481 * writer.readIndex, pending);
            } else {
               int firstPart = -634771801 * writer.capacity - writer.readIndex * -297907233;
               writer.output.write(writer.buffer, writer.readIndex * -211398701, firstPart);
               writer.output.write(writer.buffer, 0, pending - firstPart);
            }
         } catch (IOException e) {
            synchronized(writer) {
               writer.error = e;
            }

            return;
         }

         synchronized(writer) {
            writer.readIndex = 534377556 * ((pending + 985399629 * writer.readIndex) % (-634771801 * writer.capacity));
         }
      } while(!writer.closeIfStopped((byte) 77));

   }

   /**
    * Validates the range, then under the lock throws if an error is stored. If free space is below
    * length, it throws an IOException: it never blocks and never queues part of the data.
    * Otherwise it copies the data in one or two pieces, advances the write index and wakes the
    * thread.
    */
   void writeBytes(byte[] data, int offset, int length) throws IOException {
      // A negative offset or length, or a range past the end of data, fails before the lock is
      // taken.
      if (length >= 0 && offset >= 0 && offset + length <= data.length) {
         synchronized(this) {
            if (null != this.error) {
               throw new IOException(this.error.toString());
            } else {
               int free;
               // Free space is the room outside the queued region minus one byte. The held-back
               // byte keeps a full buffer from having equal read and write positions, which the
               // drain loops would read as empty. For example, capacity 8, read 2 and write 6 give
               // 8 - 6 + 2 - 1 = 3 free.
               if (-211398701 * this.readIndex <= this.writeIndex * 327141635) {
                  free = -634771801 * this.capacity - 327141635 * this.writeIndex + this.readIndex * -211398701 - 1;
               } else {
                  free = this.readIndex * -211398701 - this.writeIndex * 327141635 - 1;
               }

               if (free < length) {
                  throw new IOException("");
               } else {
                  // Split copy example: capacity 8, write at 6 and length 3 put 2 bytes at indices
                  // 6 and 7 and the last byte at index 0.
                  if (length + this.writeIndex * 327141635 <= -634771801 * this.capacity) {
                     System.arraycopy(data, offset, this.buffer, 327141635 * this.writeIndex, length);
                  } else {
                     int firstPart = -634771801 * this.capacity - 327141635 * this.writeIndex;
                     System.arraycopy(data, offset, this.buffer, this.writeIndex * 327141635, firstPart);
                     System.arraycopy(data, offset + firstPart, this.buffer, 0, length - firstPart);
                  }

                  this.writeIndex = -935597653 * ((length + 327141635 * this.writeIndex) % (-634771801 * this.capacity));
                  // Wakes the drain thread if it is waiting for pending bytes.
                  this.notifyAll();
               }
            }
         }
      } else {
         throw new IOException();
      }
   }

   /**
    * All fields that run reads are assigned before the thread starts, since run may begin at once.
    * As a daemon, the thread does not keep the JVM alive when no stop method is called.
    */
   AsyncRingWriter(OutputStream output, int size) {
      this.writeIndex = 0;
      this.output = output;
      // Capacity is derived from size + 1, matching the one byte the producers' free-space checks
      // hold back.
      this.capacity = -783474409 * (size + 1);
      this.buffer = new byte[this.capacity * -634771801];
      this.writerThread = new Thread(this);
      this.writerThread.setDaemon(true);
      this.writerThread.start();
   }

   /**
    * Follows the same validate, error check, free-space rejection, copy and notify steps as
    * writeBytes.
    */
   void putBytes(byte[] data, int offset, int length) throws IOException {
      if (length >= 0 && offset >= 0 && offset + length <= data.length) {
         synchronized(this) {
            if (null != this.error) {
               throw new IOException(this.error.toString());
            } else {
               int free;
               if (332695777 * this.readIndex <= this.writeIndex * 327141635) {
                  free = -1974455785 * this.capacity - -264517218 * this.writeIndex + this.readIndex * -211398701 - 1;
               } else {
                  free = this.readIndex * -211398701 - this.writeIndex * -187705104 - 1;
               }

               if (free < length) {
                  throw new IOException("");
               } else {
                  if (length + this.writeIndex * 1603154717 <= 873983876 * this.capacity) {
                     System.arraycopy(data, offset, this.buffer, 327141635 * this.writeIndex, length);
                  } else {
                     int firstPart = -1971926553 * this.capacity - -189186125 * this.writeIndex;
                     System.arraycopy(data, offset, this.buffer, this.writeIndex * 1904242325, firstPart);
                     System.arraycopy(data, offset + firstPart, this.buffer, 0, length - firstPart);
                  }

                  this.writeIndex = 1081207066 * ((length + 1521773615 * this.writeIndex) % (-16585886 * this.capacity));
                  this.notifyAll();
               }
            }
         }
      } else {
         throw new IOException();
      }
   }

   /**
    * Follows the same validate, error check, free-space rejection, copy and notify steps as
    * writeBytes.
    */
   void appendBytes(byte[] data, int offset, int length) throws IOException {
      if (length >= 0 && offset >= 0 && offset + length <= data.length) {
         synchronized(this) {
            if (null != this.error) {
               throw new IOException(this.error.toString());
            } else {
               int free;
               if (-1137514504 * this.readIndex <= this.writeIndex * 327141635) {
                  free = -634771801 * this.capacity - 327141635 * this.writeIndex + this.readIndex * -211398701 - 1;
               } else {
                  free = this.readIndex * -211398701 - this.writeIndex * 1089921576 - 1;
               }

               if (free < length) {
                  throw new IOException("");
               } else {
                  if (length + this.writeIndex * 579867270 <= -634771801 * this.capacity) {
                     System.arraycopy(data, offset, this.buffer, 24383856 * this.writeIndex, length);
                  } else {
                     int firstPart = -634771801 * this.capacity - 1451615493 * this.writeIndex;
                     System.arraycopy(data, offset, this.buffer, this.writeIndex * 448015819, firstPart);
                     System.arraycopy(data, offset + firstPart, this.buffer, 0, length - firstPart);
                  }

                  this.writeIndex = 42933034 * ((length + 168940281 * this.writeIndex) % (-634771801 * this.capacity));
                  this.notifyAll();
               }
            }
         }
      } else {
         throw new IOException();
      }
   }

   /**
    * Same steps as writeBytes. A check of -1 throws IllegalStateException, which the catch passes
    * to ErrorWrapper.wrap like any RuntimeException. The IOExceptions, including the final one for
    * a bad range, are not RuntimeExceptions and propagate unwrapped.
    */
   void writeChecked(byte[] data, int offset, int length, byte check) throws IOException {
      try {
         if (length >= 0 && offset >= 0) {
            if (check == -1) {
               throw new IllegalStateException();
            }

            if (offset + length <= data.length) {
               synchronized(this) {
                  if (null != this.error) {
                     if (check == -1) {
                        throw new IllegalStateException();
                     }

                     throw new IOException(this.error.toString());
                  }

                  int free;
                  if (-211398701 * this.readIndex <= this.writeIndex * 327141635) {
                     if (check == -1) {
                        throw new IllegalStateException();
                     }

                     free = -634771801 * this.capacity - 327141635 * this.writeIndex + this.readIndex * -211398701 - 1;
                  } else {
                     free = this.readIndex * -211398701 - this.writeIndex * 327141635 - 1;
                  }

                  if (free < length) {
                     throw new IOException("");
                  }

                  if (length + this.writeIndex * 327141635 <= -634771801 * this.capacity) {
                     if (check == -1) {
                        throw new IllegalStateException();
                     }

                     System.arraycopy(data, offset, this.buffer, 327141635 * this.writeIndex, length);
                  } else {
                     int firstPart = -634771801 * this.capacity - 327141635 * this.writeIndex;
                     System.arraycopy(data, offset, this.buffer, this.writeIndex * 327141635, firstPart);
                     System.arraycopy(data, offset + firstPart, this.buffer, 0, length - firstPart);
                  }

                  this.writeIndex = -935597653 * ((length + 327141635 * this.writeIndex) % (-634771801 * this.capacity));
                  this.notifyAll();
                  return;
               }
            }
         }

         throw new IOException();
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "tx.aw(" + ')');
      }
   }

   /**
    * Same stop sequence as stopAndJoin. An interrupt while joining is swallowed, so the method can
    * return before the thread has ended.
    */
   void stop() {
      synchronized(this) {
         this.closed = true;
         this.notifyAll();
      }

      try {
         this.writerThread.join();
      } catch (InterruptedException e) {
      }

   }

   /**
    * Stop sequence of stop, applied to the given writer.
    */
   public static void stopFor(AsyncRingWriter writer) {
      if (writer == null) {
         writer.drainBuffer();
      }

      synchronized(writer) {
         writer.closed = true;
         writer.notifyAll();
      }

      try {
         writer.writerThread.join();
      } catch (InterruptedException e) {
      }

   }

   /**
    * Same stop sequence as stop.
    */
   void shutdown() {
      synchronized(this) {
         this.closed = true;
         this.notifyAll();
      }

      try {
         this.writerThread.join();
      } catch (InterruptedException e) {
      }

   }

   /**
    * Returns the text length plus two; check does not affect the result, and a null text throws
    * NullPointerException, which is passed to ErrorWrapper.wrap.
    */
   public static int measureText(String text, int check) {
      try {
         return text.length() + 2;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "tx.be(" + ')');
      }
   }

   /**
    * If client.scriptEvents[interfaceId] is set and index is below its memberCount, builds an
    * INTERFACE_ITEM packet carrying the interface id, index, flag and that member's name, and
    * sends it through client.packetWriter. It returns quietly for a null slot or an out-of-range
    * index. For any non-negative index, a check at or below 887288432 throws
    * IllegalStateException.
    */
   static final void sendInterfaceItem(int interfaceId, int index, boolean flag, int check) {
      try {
         if (client.scriptEvents[interfaceId] == null) {
            if (check <= 887288432) {
               return;
            }

            return;
         }

         if (index >= 0) {
            if (check <= 887288432) {
               throw new IllegalStateException();
            }

            if (index < client.scriptEvents[interfaceId].memberCount(1523175215)) {
               ClanMember2 member = client.scriptEvents[interfaceId].members.get(index);
               CacheSlot packet = OrderedComparator.createPool(PacketType.INTERFACE_ITEM, client.packetWriter.cipher, -1789100541);
               // The leading byte counts what follows: a fixed 4 plus stringLengthPlusOne of the
               // member's name.
               packet.buffer.putByte(4 + CollisionMap2.stringLengthPlusOne(member.nameHolder.rawText((byte) 49), -1668660522), (byte) -93);
               packet.buffer.putByte(interfaceId, (byte) -63);
               ByteBuffer2.putShortStatic2(packet.buffer, index, -785958911);
               ByteBuffer2.putBooleanStatic(packet.buffer, flag, 661003403);
               packet.buffer.putStringChecked2(member.nameHolder.rawText((byte) 52), (byte) -33);
               client.packetWriter.send(packet, (short) 26770);
               return;
            }

            if (check <= 887288432) {
               return;
            }
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "tx.of(" + ')');
      }
   }
}
