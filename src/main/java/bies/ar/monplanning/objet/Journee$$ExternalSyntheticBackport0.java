package bies.ar.monplanning.objet;

/**
 * Final and declares no members.
 */
public final class Journee$$ExternalSyntheticBackport0 {
}
