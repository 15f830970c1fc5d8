/*
 * Rewrites an OWL class expression into negation normal form, where a complement sits only
 * directly in front of the construct it negates. convertToNNF hands the expression to the positive
 * visitor, and from there the two visitors call each other. The positive visitor builds the normal
 * form of an expression, and the negative one builds the normal form of its complement. Each
 * complement met switches from one visitor to the other, so nested complements cancel in pairs.
 * Both visitors share the enclosing instance's data factory and reach each other only through its
 * two visitor fields, which are read when a visit runs.
 */
package de.tortero.semweb;

import org.semanticweb.owlapi.apibinding.OWLManager;
import org.semanticweb.owlapi.model.OWLClass;
import org.semanticweb.owlapi.model.OWLClassExpression;
import org.semanticweb.owlapi.model.OWLClassExpressionVisitorEx;
import org.semanticweb.owlapi.model.OWLDataAllValuesFrom;
import org.semanticweb.owlapi.model.OWLDataExactCardinality;
import org.semanticweb.owlapi.model.OWLDataFactory;
import org.semanticweb.owlapi.model.OWLDataHasValue;
import org.semanticweb.owlapi.model.OWLDataMaxCardinality;
import org.semanticweb.owlapi.model.OWLDataMinCardinality;
import org.semanticweb.owlapi.model.OWLDataSomeValuesFrom;
import org.semanticweb.owlapi.model.OWLObjectAllValuesFrom;
import org.semanticweb.owlapi.model.OWLObjectComplementOf;
import org.semanticweb.owlapi.model.OWLObjectExactCardinality;
import org.semanticweb.owlapi.model.OWLObjectHasSelf;
import org.semanticweb.owlapi.model.OWLObjectHasValue;
import org.semanticweb.owlapi.model.OWLObjectIntersectionOf;
import org.semanticweb.owlapi.model.OWLObjectMaxCardinality;
import org.semanticweb.owlapi.model.OWLObjectMinCardinality;
import org.semanticweb.owlapi.model.OWLObjectOneOf;
import org.semanticweb.owlapi.model.OWLObjectSomeValuesFrom;
import org.semanticweb.owlapi.model.OWLObjectUnionOf;

public class NNFConverter {
	
	/**
	 * Returns the normal form of the visited expression itself. Operands and fillers are rewritten
	 * recursively through the outer positiveNNFVisitor field, not through this instance.
	 */
	protected class PositiveNNFVisitor implements OWLClassExpressionVisitorEx<OWLClassExpression>{
		public PositiveNNFVisitor() {
			super();
		}
		
		/* Klassen, Schnitt, Vereinigung, Komplement sowie Some-/AllValuesFrom werden umgeformt;
		 * alle uebrigen Konstrukte werden unveraendert zurueckgegeben.
		 */
		
		public OWLClassExpression visit(OWLClass ce) {
			// A named class is already in normal form and comes back as the same object.
			return ce;
		}

		public OWLClassExpression visit(OWLObjectIntersectionOf ce) {
			// Each operand is converted separately, and the resulting stream is passed straight to
			// the factory, which builds a new intersection.
			return dataFactory.getOWLObjectIntersectionOf(ce.operands().map(op -> op.accept(positiveNNFVisitor)));
		}

		public OWLClassExpression visit(OWLObjectUnionOf ce) {
			return dataFactory.getOWLObjectUnionOf(ce.operands().map(op -> op.accept(positiveNNFVisitor)));
		}

		public OWLClassExpression visit(OWLObjectComplementOf ce) {
			// The complement is dropped and its operand goes to the negative visitor, so ¬(C ⊓ D)
			// becomes ¬C ⊔ ¬D.
			return ce.getOperand().accept(negativeNNFVisitor);
		}

		
		public OWLClassExpression visit(OWLObjectSomeValuesFrom ce) {
			// Only the filler is converted and the property is kept, so ∃r.¬¬C becomes ∃r.C.
			return dataFactory.getOWLObjectSomeValuesFrom(ce.getProperty(), ce.getFiller().accept(positiveNNFVisitor));
		}

		public OWLClassExpression visit(OWLObjectAllValuesFrom ce) {
			return dataFactory.getOWLObjectAllValuesFrom(ce.getProperty(), ce.getFiller().accept(positiveNNFVisitor));
		}

		public OWLClassExpression visit(OWLObjectHasValue ce) {
			// From here on each construct comes back as the same instance without its filler or
			// operands being visited, so a complement nested inside, for example, a cardinality
			// restriction stays as written.
			return ce;
		}

		public OWLClassExpression visit(OWLObjectMinCardinality ce) {
			return ce;
		}

		public OWLClassExpression visit(OWLObjectExactCardinality ce) {
			return ce;
		}

		public OWLClassExpression visit(OWLObjectMaxCardinality ce) {
			return ce;
		}

		public OWLClassExpression visit(OWLObjectHasSelf ce) {
			return ce;
		}

		public OWLClassExpression visit(OWLObjectOneOf ce) {
			return ce;
		}

		public OWLClassExpression visit(OWLDataSomeValuesFrom ce) {
			return ce;
		}

		public OWLClassExpression visit(OWLDataAllValuesFrom ce) {
			return ce;
		}

		public OWLClassExpression visit(OWLDataHasValue ce) {
			return ce;
		}

		public OWLClassExpression visit(OWLDataMinCardinality ce) {
			return ce;
		}

		public OWLClassExpression visit(OWLDataExactCardinality ce) {
			return ce;
		}

		public OWLClassExpression visit(OWLDataMaxCardinality ce) {
			return ce;
		}

		
	}
	
	/**
	 * Visitor for an expression that occurs under one negation; it returns the NNF of the
	 * complement of the visited expression.
	 */
	protected class NegativeNNFVisitor implements OWLClassExpressionVisitorEx<OWLClassExpression>{
		public NegativeNNFVisitor() {
			super();
		}
		
		/* Klassen, Schnitt, Vereinigung, Komplement sowie Some-/AllValuesFrom werden nach innen
		 * umgeformt; alle uebrigen Konstrukte bleiben unter dem Komplement stehen.
		 */
		
		public OWLClassExpression visit(OWLClass ce) {
			// A named class under negation becomes its explicit complement, built as a new
			// expression by the factory.
			return dataFactory.getOWLObjectComplementOf(ce);
		}

		public OWLClassExpression visit(OWLObjectIntersectionOf ce) {
			// By De Morgan, the complement of an intersection is the union of the operands'
			// complements, each produced by this visitor again.
			return dataFactory.getOWLObjectUnionOf(ce.operands().map(op -> op.accept(negativeNNFVisitor)));
		}

		public OWLClassExpression visit(OWLObjectUnionOf ce) {
			return dataFactory.getOWLObjectIntersectionOf(ce.operands().map(op -> op.accept(negativeNNFVisitor)));
		}

		public OWLClassExpression visit(OWLObjectComplementOf ce) {
			// Two complements cancel: the operand is converted positively, so ¬¬C yields C.
			return ce.getOperand().accept(positiveNNFVisitor);
		}

		
		public OWLClassExpression visit(OWLObjectSomeValuesFrom ce) {
			// The complement of ∃r.X is ∀r.¬X, so the filler is negated recursively while the
			// property stays.
			return dataFactory.getOWLObjectAllValuesFrom(ce.getProperty(), ce.getFiller().accept(negativeNNFVisitor));
		}

		public OWLClassExpression visit(OWLObjectAllValuesFrom ce) {
			// The complement of ∀r.X is ∃r.¬X, by the same rule.
			return dataFactory.getOWLObjectSomeValuesFrom(ce.getProperty(), ce.getFiller().accept(negativeNNFVisitor));
		}

		public OWLClassExpression visit(OWLObjectHasValue ce) {
			// From here on each construct is only wrapped in a complement, and the wrapped
			// expression is left unchanged inside.
			return dataFactory.getOWLObjectComplementOf(ce);
		}

		public OWLClassExpression visit(OWLObjectMinCardinality ce) {
			return dataFactory.getOWLObjectComplementOf(ce);
		}

		public OWLClassExpression visit(OWLObjectExactCardinality ce) {
			return dataFactory.getOWLObjectComplementOf(ce);
		}

		public OWLClassExpression visit(OWLObjectMaxCardinality ce) {
			return dataFactory.getOWLObjectComplementOf(ce);
		}

		public OWLClassExpression visit(OWLObjectHasSelf ce) {
			return dataFactory.getOWLObjectComplementOf(ce);
		}

		public OWLClassExpression visit(OWLObjectOneOf ce) {
			return dataFactory.getOWLObjectComplementOf(ce);
		}

		public OWLClassExpression visit(OWLDataSomeValuesFrom ce) {
			return dataFactory.getOWLObjectComplementOf(ce);
		}

		public OWLClassExpression visit(OWLDataAllValuesFrom ce) {
			return dataFactory.getOWLObjectComplementOf(ce);
		}

		public OWLClassExpression visit(OWLDataHasValue ce) {
			return dataFactory.getOWLObjectComplementOf(ce);
		}

		public OWLClassExpression visit(OWLDataMinCardinality ce) {
			return dataFactory.getOWLObjectComplementOf(ce);
		}

		public OWLClassExpression visit(OWLDataExactCardinality ce) {
			return dataFactory.getOWLObjectComplementOf(ce);
		}

		public OWLClassExpression visit(OWLDataMaxCardinality ce) {
			return dataFactory.getOWLObjectComplementOf(ce);
		}

		
	}
	
	/**
	 * Every rewrite builds its result through this factory, so it must be set before any visit
	 * method runs.
	 */
	protected OWLDataFactory dataFactory = OWLManager.getOWLDataFactory();
	/**
	 * Both visitors are inner instances bound to this converter and are reused for every call.
	 * They have no fields of their own, so nothing carries over between visits.
	 */
	protected PositiveNNFVisitor positiveNNFVisitor = new PositiveNNFVisitor();
	protected NegativeNNFVisitor negativeNNFVisitor = new NegativeNNFVisitor();
	
	/**
	 * The input counts as unnegated, so the conversion starts in the positive visitor. Rewritten
	 * constructs come back as new objects, and constructs left alone come back as the given
	 * instances.
	 */
	public OWLClassExpression convertToNNF(OWLClassExpression ce){
		return ce.accept(positiveNNFVisitor); 
	}
	
	
	
}
