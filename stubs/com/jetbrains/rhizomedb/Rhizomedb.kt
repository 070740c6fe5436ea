// Stand-in for the host's entity database (com.jetbrains.rhizomedb): an in-memory set of entities;
// creating, retracting or changing one asks the open window for a new frame.
package com.jetbrains.rhizomedb

import kotlin.reflect.KClass
import noria.Composition

abstract class Entity {
  /** Sets a value of this entity and tells the window that the database changed. */
  protected fun <T> changed(value: T): T = value.also { Composition.invalidate() }
}

object Db {
  val entities = LinkedHashSet<Entity>()

  fun reset() { entities.clear() }
}

class Attribute<E : Entity, T>(val type: KClass<E>, val get: (E) -> T)

fun <E : Entity> create(entity: E): E = entity.also { Db.entities.add(it); Composition.invalidate() }

fun Entity.retract() { Db.entities.remove(this); Composition.invalidate() }

fun Entity.exists(): Boolean = this in Db.entities

fun <E : Entity> entities(type: KClass<E>): List<E> = Db.entities.filterIsInstance(type.java)

fun <E : Entity, T> entities(attribute: Attribute<E, T>, value: T): List<E> =
  entities(attribute.type).filter { attribute.get(it) == value }
