package com.alvetec.rdcframework.activities;

/**
 * Which instruction screen CameraInstructionActivity shows; its name travels in the
 * "com.alvetec.deposit.instructionKind" extra. The activity switches on the ordinal, so the order
 * is front, back, other.
 */
public enum RDCInstructionKind {
	FRONT,
	BACK,
	OTHER
}
