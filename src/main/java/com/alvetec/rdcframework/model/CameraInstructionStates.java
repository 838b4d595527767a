package com.alvetec.rdcframework.model;

/**
 * The steps of the check-capture instructions. The check views compare ordinals, so the order of
 * the constants is part of the drawing: 1 payee, 2 amount, 3 memo and date, 4 green border,
 * 5 and 6 all handwriting black, 7 amount, payee and signature marked.
 */
public enum CameraInstructionStates {
	INSTRUCTION_STATE_NORMAL,
	INSTRUCTION_STATE_STEP1,
	INSTRUCTION_STATE_STEP2,
	INSTRUCTION_STATE_STEP3,
	INSTRUCTION_STATE_STEP4,
	INSTRUCTION_STATE_STEP5,
	INSTRUCTION_STATE_STEP6,
	INSTRUCTION_STATE_STEP7
}
