/*
 * Advances actors between frames. updateMovement turns an actor to face the actor it targets,
 * looking that target up across every world view and converting positions when the two sit in
 * different views; it then applies any pending orientation, rotates movementOrientation toward
 * orientation by at most turnSpeed a call, picks a turn sequence, and passes the actor to
 * AddRequestTask.updateActorSequences. Actor2.prepareActor opens each call and Actor2.finishActor
 * closes each normal exit. drawMinimapMarkers ranks world views by their scene's picked distance
 * and draws at most one label per priority level. stepActor moves an actor one step along its
 * queued path.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;

public class MovementHelper {
	static final MovementHelper DEFAULT_INSTANCE;
	static final MovementHelper EMPTY_INSTANCE;
	public static final int MODE_FLY = 32;
	public static final int MODE_WALK = 1;
	public static final int MODE_RUN = 21;
	final int mode;

	/**
	 * Angles here are in units of 2048 per full turn, as the & 2047 masks and the 1024 half-turn
	 * test show; orientation is the facing the actor wants, movementOrientation the facing it has
	 * turned to so far.
	 */
	static final void updateMovement(final WorldViewImpl worldView, Actor2 actor, final int cycle, final int currentPlane) {
		// Runs before any branch; each normal return below calls Actor2.finishActor, so every
		// prepareActor has a matching finishActor.
		Actor2.prepareActor(worldView, actor, cycle);
		try {
			// A targetIndex of -1 means no target, and the whole facing step is skipped.
			if ((actor.targetIndex * 1358362101) != -1) {
				WorldViewImpl targetWorld = null;
				Actor2 target = null;
				boolean found = false;
				boolean matches = false;
				int targetIndex = actor.targetIndex * 1358362101;
				// indices from 65536 upward refer to players
				if (targetIndex < 65536) {
					if (currentPlane != -4277042) {
						Actor2.finishActor(worldView, actor, cycle);
						return;
					}
					int npcIndex = 1358362101 * actor.targetIndex;
					WorldViewManager worldViews = client.worldViewManager;
					// The first world view whose npcList holds the index wins; if none holds it,
					// the current world view is used, so target can still come back null.
					for (Iterator iterator = worldViews.iterator(); iterator.hasNext();) {
						WorldViewImpl candidate = (WorldViewImpl) iterator.next();
						matches = NodeHashTable.findIn(candidate.npcList, npcIndex) != null;
						if (matches) {
							if (currentPlane != -4277042) {
								Actor2.finishActor(worldView, actor, cycle);
								return;
							}
							targetWorld = candidate;
							found = true;
							break;
						}
					}
					if (!found) {
						targetWorld = worldViews.getCurrentWorldView(1103466466);
					}
					WorldViewImpl selectedWorld = targetWorld;
					target = (Actor2) NodeHashTable.findIn(selectedWorld.npcList, actor.targetIndex * 1358362101);
				} else {
					// Player indices are stored offset by 65536, so a stored 65601 names player 65
					// in the players table.
					int playerIndex = (1358362101 * actor.targetIndex) - 65536;
					WorldViewManager worldViews = client.worldViewManager;
					targetWorld = EntryUtil.findMatchingEntry(playerIndex, worldViews, 1173117859);
					target = (Actor2) NodeHashTable.findIn((targetWorld).players, playerIndex);
				}
				Actor2 targetActor = target;
				if (target != null) {
					// The horizontal position goes into a Vector3's x and z, with height 0, for
					// both actor and target.
					Vector3 actorPos = Vector3.obtainComponents(303437413 * actor.x,
							0.0f,
							(actor.y * -1160761169));
					Vector3 targetPos;
					if ((542989475 * targetWorld.id) != (542989475 * worldView.id)) {
						if (currentPlane != -4277042) {
							Actor2.finishActor(worldView, actor, cycle);
							return;
						}
						// An id of -1 needs no entity of its own: if the actor's view has it, only
						// the target's entity converts (buildModelStatic); if the target's view
						// has it, only the actor's entity converts (buildTileModel); otherwise the
						// target passes through both in turn.
						if ((542989475 * worldView.id) == -1) {
							if (currentPlane != -4277042) {
								Actor2.finishActor(worldView, actor, cycle);
								return;
							}
							targetPos = PlayerEntity.buildModelStatic(
									((PlayerEntity) FileStore2.world.worldEntities.get(542989475 * targetWorld.id)),
									303437413 * targetActor.x,
									targetActor.y * -1160761169,
									-1958993929);
						} else if ((542989475 * targetWorld.id) == -1) {
							if (currentPlane != -4277042) {
								throw new IllegalStateException();
							}
							targetPos = ((PlayerEntity) FileStore2.world.worldEntities
									.get(worldView.id * 542989475)).buildTileModel(targetActor.x * 303437413,
											targetActor.y * -1160761169,
											1157717593);
						} else {
							PlayerEntity targetEntity = (PlayerEntity) FileStore2.world.worldEntities
									.get(targetWorld.id * 542989475);
							PlayerEntity actorEntity = (PlayerEntity) FileStore2.world.worldEntities
									.get(worldView.id * 542989475);
							Vector3 worldPos = PlayerEntity.buildModelStatic(
									targetEntity,
									targetActor.x * 303437413,
									targetActor.y * -1160761169,
									-1978132056);
							targetPos = actorEntity.buildTileModel(
									(int) worldPos.x,
									(int) worldPos.z,
									690410651);
							// worldPos only feeds buildTileModel, so it is recycled here rather
							// than with the other two vectors at the end.
							worldPos.recycle((byte) 34);
						}
					} else {
						targetPos = Vector3.obtainComponents(targetActor.x * 303437413,
								0.0f,
								targetActor.y * -1160761169);
					}
					// The difference is actor minus target, the order Angles.delta expects here.
					// Example: actor at (640,640), target at (768,640) gives dx -128 and dz 0.
					int dx = (int) (actorPos.x - targetPos.x);
					int dz = (int) (actorPos.z - targetPos.z);
					// When dx and dz are both zero the two stand on the same point, no direction
					// exists, and the old orientation is kept.
					if (dx == 0) {
						if (currentPlane != -4277042) {
							throw new IllegalStateException();
						}
						if (0 != dz) {
							if (currentPlane != -4277042) {
								throw new IllegalStateException();
							}
							actor.orientation = Angles.delta(dx,
									dz,
									(byte) 96)
									* -1484622999;
						}
					} else {
						actor.orientation = Angles.delta(dx, dz, (byte) 96) * -1484622999;
					}
					// Both position vectors are recycled once dx and dz are taken; nothing reads
					// them afterwards.
					actorPos.recycle((byte) 46);
					targetPos.recycle((byte) 86);
				} else if (actor.hasPendingRoute) {
					if (currentPlane != -4277042) {
						Actor2.finishActor(worldView, actor, cycle);
						return;
					}
					actor.targetIndex = 1963438499;
					actor.setState(-1);
					actor.hasPendingRoute = false;
				}
			}
			// pendingOrientation is applied unless stunTicks is nonzero and blockTicks has run
			// out; in that case the break also skips clearMovement.
			orientationUpdate: {
				if ((actor.stunTicks * -986510815) != 0) {
					if (currentPlane != -4277042) {
						throw new IllegalStateException();
					}
					if (1183749097 * actor.blockTicks <= 0) {
						break orientationUpdate;
					}
					if (currentPlane != -4277042) {
						Actor2.finishActor(worldView, actor, cycle);
						return;
					}
				}
				int orientation = -1;
				if ((846922369 * actor.pendingOrientation) != -1) {
					if (currentPlane != -4277042) {
						throw new IllegalStateException();
					}
					orientation = 846922369 * actor.pendingOrientation;
				}
				if (-1 != orientation) {
					if (currentPlane != -4277042) {
						Actor2.finishActor(worldView, actor, cycle);
						return;
					}
					actor.orientation = -1484622999 * orientation;
					// With snapEnabled, movementOrientation jumps straight to the new orientation,
					// so delta below comes out 0 and no turning happens this call.
					if (actor.snapEnabled) {
						if (currentPlane != -4277042) {
							throw new IllegalStateException();
						}
						actor.movementOrientation = 1429507739 * actor.orientation;
					}
				}
				actor.clearMovement(322527999);
			}
			// delta is how far orientation lies ahead of movementOrientation, counted forward mod
			// 2048: orientation 100 and movementOrientation 1900 give (100 - 1900) & 2047 = 248.
			int delta = (((1455508697 * actor.orientation) - (-586567781 * actor.movementOrientation)) & 2047);
			if (0 != delta) {
				if (currentPlane != -4277042) {
					throw new IllegalStateException();
				}
				int direction = -1;
				int step = 1;
				// walkTimer is stepped down on each call that turns; the delta == 0 branch resets
				// it to 0.
				actor.walkTimer -= 1274417829 * (step);
				// Turns the shorter way: more than half a circle (1024) ahead is reached sooner by
				// turning backward. Delta 248 turns by +1 step; delta 1900 turns by -1.
				if (delta > 1024) {
					if (currentPlane != -4277042) {
						throw new IllegalStateException();
					}
					direction = -1;
				} else {
					direction = 1;
				}
				int turnDirection = direction;
				actor.movementOrientation += 374611603 * (actor.turnSpeed * -714512343 * turnDirection);
				int threshold = delta;
				boolean turning = 1 != 0;
				// Snaps when the remaining gap is within one turnSpeed step either way. With
				// turnSpeed 32: delta 20 snaps, delta 2030 snaps (2030 > 2016), and delta 248
				// keeps turning, so turning stays true.
				if (actor.turnSpeed * -714512343 <= threshold) {
					if (currentPlane != -4277042) {
						throw new IllegalStateException();
					}
					threshold = 2048 - (-714512343 * actor.turnSpeed);
					if (delta > threshold) {
						if (currentPlane != -4277042) {
							throw new IllegalStateException();
						}
						actor.movementOrientation = actor.orientation * 1429507739;
						turning = false;
					}
				} else {
					actor.movementOrientation = actor.orientation * 1429507739;
					turning = false;
				}
				routeUpdate: {
					if (-714512343 * actor.turnSpeed > 0) {
						if (currentPlane != -4277042) {
							Actor2.finishActor(worldView, actor, cycle);
							return;
						}
						// Turn sequences are only chosen while turnSpeed is positive and the
						// current sequence is crawlRightSequence; once walkTimer is 25 or below, a
						// call that has just snapped (turning false) leaves the sequence alone.
						if (actor.getCurrentState(-1289418566) == actor.crawlRightSequence * 1817974403) {
							if (((-61048109 * actor.walkTimer) <= 25)) {
								if (currentPlane != -4277042) {
									Actor2.finishActor(worldView, actor, cycle);
									return;
								}
								if (!turning) {
									break routeUpdate;
								}
								if (currentPlane != -4277042) {
									throw new IllegalStateException();
								}
							}
							// turnDirection -1 plays idleSequence when one is set; +1 plays
							// turnLeftSequence, falling back to turnRightSequence; any other case,
							// including -1 with no idleSequence, plays turnRightSequence.
							if (-1 == turnDirection && (825481483 * actor.idleSequence) != -1) {
								if (currentPlane != -4277042) {
									throw new IllegalStateException();
								}
								Actor2.setRoute(actor,
										actor.idleSequence * 825481483,
										-722956938);
							} else if (1 == turnDirection) {
								if (currentPlane != -4277042) {
									throw new IllegalStateException();
								}
								if (-1 != -1625246641 * actor.turnLeftSequence) {
									if (currentPlane != -4277042) {
										throw new IllegalStateException();
									}
									Actor2.setRoute(actor,
											actor.turnLeftSequence * -1625246641,
											-951408853);
								} else {
									Actor2.setRoute(actor,
											1012524313 * actor.turnRightSequence,
											1179422669);
								}
							} else {
								Actor2.setRoute(actor,
										1012524313 * actor.turnRightSequence,
										1179422669);
							}
						}
					}
				}
				// Wraps movementOrientation back into 0..2047 after the step: 2040 + 32 becomes
				// 24.
				actor.movementOrientation = (-586567781 * actor.movementOrientation & 2047) *
						374611603;
			} else {
				// With no turn left, a pending route also ends the target follow here, and
				// walkTimer starts again from 0 for the next turn.
				if (actor.hasPendingRoute) {
					if (currentPlane != -4277042) {
						throw new IllegalStateException();
					}
					actor.targetIndex = 1963438499;
					actor.setState(-1);
					actor.hasPendingRoute = false;
				}
				actor.walkTimer = 0;
			}
			// Reached on every path that gets this far, after the facing and the turn sequence are
			// settled.
			AddRequestTask.updateActorSequences(worldView, actor, (byte) -108);
			Actor2.finishActor(worldView, actor, cycle);
		} catch (RuntimeException rt) {
			// Any RuntimeException is rethrown wrapped with this method's label string, so the
			// report names where it came from.
			throw ErrorWrapper.wrap(rt, new StringBuilder().append("lp.id(").append(')').toString());
		}
	}

	static boolean dirty;

	MovementHelper(int mo) {
		this.mode = mo * -1483962263;
	}

	static {
		// Built once at class load: mode 0 for EMPTY_INSTANCE, 1 for DEFAULT_INSTANCE.
		EMPTY_INSTANCE = new MovementHelper(0);
		DEFAULT_INSTANCE = new MovementHelper(1);
	}

	static String lastMessage;

	/**
	 * texture and height are passed only to the LOW label's drawText call, in the slots that the
	 * HIGH call fills with 0.
	 */
	static final void drawMinimapMarkers(final int texture, final int height, final int alpha) {
		try {
			// Two parallel arrays with one slot per world view, holding an id and that view's
			// scene.pickedDistance; counter keeps them aligned.
			int[] worldIds = new int[client.worldViewManager.getWorldViewCount(-980049304)];
			float[] intensities = new float[client.worldViewManager
					.getWorldViewCount(-890264632)];
			int counter = 0;
			Iterator iterator = client.worldViewManager.iterator();
			while (iterator.hasNext()) {
				if (alpha >= 1141760993) {
					throw new IllegalStateException();
				}
				WorldViewImpl worldView = (WorldViewImpl) iterator.next();
				worldIds[counter] = 542989475 * worldView.id;
				intensities[counter] = worldView.scene.pickedDistance;
				counter++;
			}
			// Sorts intensities and reorders worldIds the same way, so index i still pairs an id
			// with its own distance.
			MapSquare.sortFloatsWithIndex(intensities, worldIds, 1670836171);
			HashMap bestIndicesByPriority = new HashMap();
			// Walking from the last index, the first id seen for each PriorityLevel is recorded;
			// later ids of the same level are ignored through containsKey.
			for (int i = worldIds.length - 1; i >= 0; i--) {
				if (alpha >= 1141760993) {
					throw new IllegalStateException();
				}
				// Views whose distance is not above 0 (NaN included, since it fails every
				// comparison) are dropped, unless their id is -1, which is kept regardless.
				if (!(intensities[i] > 0.0f)) {
					if (alpha >= 1141760993) {
						return;
					}
					if (-1 != worldIds[i]) {
						continue;
					}
					if (alpha >= 1141760993) {
						return;
					}
				}
				PriorityLevel priority = client.worldViewManager
						.getOverlay(worldIds[i], -1166056294);
				if (!bestIndicesByPriority.containsKey(priority)) {
					if (alpha >= 1141760993) {
						throw new IllegalStateException();
					}
					bestIndicesByPriority.put(priority, worldIds[i]);
				}
			}
			// The second pass, in array order, draws only for the recorded id of each level;
			// Integer.equals against the int compares values, so distinct boxed objects still
			// match.
			for (int j = 0; j < worldIds.length; j++) {
				if (alpha >= 1141760993) {
					throw new IllegalStateException();
				}
				int worldId = worldIds[j];
				PriorityLevel priority = client.worldViewManager.getOverlay(worldId,
						-1166056294);
				Integer fetched = (Integer) bestIndicesByPriority.get(priority);
				boolean flag = null != fetched;
				if (flag && fetched.equals(worldId)) {
					if (PriorityLevel.LOW == priority) {
						if (alpha >= 1141760993) {
							throw new IllegalStateException();
						}
						PointSplatter.drawText(
								ConstantsHolder.ATTACK_LABEL,
								"",
								23,
								0,
								texture,
								height,
								0,
								false,
								worldId,
								593980737);
					} else if (PriorityLevel.HIGH == priority) {
						if (alpha >= 1141760993) {
							throw new IllegalStateException();
						}
						int centerX = (client.viewportWidth * 1357272997)
								/ 2;
						int centerY = (client.viewportHeight
								* -1897988279) / 2;
						int cameraAngle = client.sceneZoom * -1524432169;
						Vector3 modelSpacePoint =
								ModelBuilder.createMarker(FileStore2.world.scene,
										(client.cameraX * 1146048219),
										(HealthBarDefinition.cycleCounter * -915910047),
										(ModelEntry.counter * -623256307),
										(ClientConfig.originX
												* -525624951),
										centerX,
										centerY,
										cameraAngle,
										-431770858);
						// createMarker can return null, and then no HIGH label is drawn for this
						// call.
						if (null != modelSpacePoint) {
							if (alpha >= 1141760993) {
								throw new IllegalStateException();
							}
							Vector3 targetPoint = Vector3.obtainComponents(
									211847097
											* client.baseX,
									client.cameraX * 1146048219,
									(client.baseY
											* -1810547151));
							Vector3 offset = Vector3.obtainCopy(
									modelSpacePoint);
							offset.subtractAssign(targetPoint, (byte) -51);
							Vector3 localRay = offset;
							Vector3 rightVector = CoordinateComparator
									.mergeRecords(
											Vector3.DOWN,
											localRay,
											(byte) 1);
							// The two dot products become atan2's y and x; the angle in radians
							// over 2π gives a fraction of a turn, scaled to 2048 units and masked
							// into 0..2047.
							float upComponent = rightVector.dotProduct(Vector3.UP);
							float forwardComponent = Vector3.DOWN.dotProduct(localRay);
							int heading = ((int) (2048.0
									* ((float) Math.atan2(upComponent, forwardComponent)
											/ 6.283185307179586)))
									& 2047;

							// Adding 64, half of 128, centres each of the sixteen 128-unit
							// sectors, so octant runs 0..15: heading 2000 gives (2064 & 2047) /
							// 128 = 0, and heading 1000 gives 1064 / 128 = 8.
							heading += 64;
							int octant = (heading & 2047) / 128;
							PointSplatter.drawText(
									ConstantsHolder.TALK_LABEL,
									"",
									60,
									octant,
									0,
									0,
									0,
									false,
									worldId,
									776689442);
							// localRay and offset are the same object, so it is recycled once, as
							// localRay.
							targetPoint.recycle((byte) -58);
							localRay.recycle((byte) 90);
							rightVector.recycle((byte) 126);
							modelSpacePoint.recycle((byte) 75);
						}
					}
				}
			}
		} catch (RuntimeException rt) {
			throw ErrorWrapper.wrap(rt, new StringBuilder().append("lp.lz(").append(')').toString());
		}
	}

	/**
	 * The per-cycle step of an actor along its path queue: its fine position moves toward the
	 * oldest queued tile (pathX/pathY[pathLength - 1]), at the speed of that step's move type
	 * (ZERO 2, ONE 4, TWO 8 units a cycle, twice that while more than two tiles are queued, so an
	 * actor left behind catches up), turned the way it goes; a reached tile leaves the queue. A
	 * tile more than two tiles off, or a step of type NEGATIVE, is jumped to. The movement sequence
	 * (played by AddRequestTask.updateActorSequences) is the walk sequence while it steps, else the
	 * idle one.
	 */
	static final void stepActor(Actor2 actor) {
		actor.movementSequenceId = actor.idleSequence * 825481483 * -375298005;
		int length = actor.pathLength * 1998868437;
		if (length <= 0) {
			return;
		}
		int size = actor.size * 1966205439;
		// Converts tile to fine units: 128 per tile plus half the actor's size, so the target is
		// its centre. Tile 10 with size 1 gives 1344; with size 2 it gives 1408.
		int targetX = actor.pathX[length - 1] * 128 + size * 64;
		int targetY = actor.pathY[length - 1] * 128 + size * 64;
		int x = actor.x * 303437413;
		int y = actor.y * -1160761169;
		Orientation2 type = actor.moveTypes[length - 1];
		// Each axis is tested on its own, so being 300 units off in x alone is enough to jump.
		if (type == Orientation2.NEGATIVE || Math.abs(targetX - x) > 256 || Math.abs(targetY - y) > 256) {
			x = targetX;
			y = targetY;
		} else {
			int speed = type == Orientation2.TWO ? 8 : type == Orientation2.ZERO ? 2 : 4;
			if (length > 2) {
				speed *= 2;
			}
			if (x != targetX || y != targetY) {
				// Angles.delta gets current minus target, the same actor-minus-target order
				// updateMovement uses when facing a target.
				actor.orientation = Angles.delta(x - targetX, y - targetY, (byte) 0) * -1484622999;
				actor.movementSequenceId = actor.walkSequence * -819852111 * -375298005;
			}
			// Each axis is clamped to speed on its own: x 1300 heading for 1344 at speed 4 moves
			// to 1304, and a gap of 3 closes exactly instead of overshooting.
			x += Math.max(-speed, Math.min(speed, targetX - x));
			y += Math.max(-speed, Math.min(speed, targetY - y));
		}
		actor.x = x * 1432857453;
		actor.y = y * 1638475343;
		// The clamp lands exactly on the target, so arrival is an equality test; the next call
		// then heads for the tile now at pathLength - 1.
		if (x == targetX && y == targetY) {
			actor.pathLength = (length - 1) * 669544829;
		}
	}

}
